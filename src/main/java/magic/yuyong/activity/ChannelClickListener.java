package magic.yuyong.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the screen of the desk item clicked; an item's tag is its index in R.array.channels.
 */
class ChannelClickListener implements OnClickListener {
	private static final Class[] SCREENS = { TwitterListActivity.class,
			TimeLineActivity.class, FavoriteTwitterActivity.class,
			CommentMeActivity.class, CacheBoardActivity.class };

	private final ChannelActivity activity;

	ChannelClickListener(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SCREENS[(Integer) v.getTag()]));
	}
}
