package magic.yuyong.activity;

import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.WeiboParameters;

/**
 * Requests the next page of the comments to the current user, or page 1 again on a refresh.
 */
class LoadCommentsTask {
	private final CommentMeActivity activity;

	LoadCommentsTask(CommentMeActivity activity) {
		this.activity = activity;
	}

	final void execute(boolean refreshing) {
		if (activity.loading) {
			return;
		}
		activity.loading = true;
		activity.refreshing = refreshing;
		if (refreshing) {
			activity.page = 1;
		}
		WeiboParameters params = new WeiboParameters();
		params.add("page", String.valueOf(activity.page));
		AsyncWeiboRunner.request("comments/to_me.json", params, "GET", activity);
	}
}
