package magic.yuyong.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import magic.yuyong.model.Twitter;

/**
 * Appends a page of comments (message 1) or shows the error, then hides the loading bar and
 * ends the pull.
 */
class CommentMeHandler extends Handler {
	private final CommentMeActivity activity;

	CommentMeHandler(CommentMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loading = false;
		if (msg.what == 1) {
			if (activity.refreshing) {
				activity.items.clear();
			}
			List comments = Twitter.parseCommentList(msg.obj.toString());
			// An empty page is asked for again on the next pull.
			if (comments.size() != 0) {
				activity.items.addAll(comments);
				activity.page++;
			}
			activity.adapter.notifyDataSetChanged();
		} else {
			TwitterHandler.showError(activity, msg.what);
		}
		activity.loadingBar.setVisibility(View.GONE);
		activity.pullView.onRefreshComplete();
	}
}
