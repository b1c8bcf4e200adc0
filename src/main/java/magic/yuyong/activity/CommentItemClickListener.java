/*
 * Opens the comment screen when a row of the comments-to-me list is tapped. It passes the tweet
 * that was commented on and an "@name" prefix for the commenter.
 */
package magic.yuyong.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import magic.yuyong.model.Twitter;

/**
 * A comment opens the comment screen on its tweet, addressed to the commenter.
 */
class CommentItemClickListener implements OnItemClickListener {
	private final CommentMeActivity activity;

	CommentItemClickListener(CommentMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes activity.items directly, so the list must show those items in that
		// order with no rows before them.
		Twitter comment = (Twitter) activity.items.get(position);
		Intent intent = new Intent(activity, CommentActivity.class);
		// getStatus is the commented tweet; its Parcel form carries no status of its own.
		intent.putExtra("twitter", comment.getStatus());
		intent.putExtra("@", "@" + comment.getUser().getName());
		activity.startActivity(intent);
	}
}
