/*
 * Ties a row's avatar to its user: a click opens the profile screen, with the user's id under
 * "uid".
 */
package magic.yuyong.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import magic.yuyong.model.User;

/**
 * Opens the user's profile board.
 */
class UserClickListener implements OnClickListener {
	private final GetAvatarActivity activity;
	/**
	 * The user is fixed when the listener is built, so a row reused for another user needs a new
	 * listener.
	 */
	private final User user;

	UserClickListener(GetAvatarActivity activity, User user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ProfileTwitterActivity.class);
		// The id is a String, as User keeps it.
		intent.putExtra("uid", user.getId());
		activity.startActivity(intent);
	}
}
