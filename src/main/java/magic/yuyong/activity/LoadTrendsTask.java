package magic.yuyong.activity;

import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.WeiboParameters;

/**
 * Requests the hourly trends, or for the friends picker the current user's friends.
 */
class LoadTrendsTask {
	private final GetTrendsActivity activity;

	LoadTrendsTask(GetTrendsActivity activity) {
		this.activity = activity;
	}

	final void execute(boolean refreshing) {
		activity.loading = true;
		activity.refreshing = refreshing;
		AsyncWeiboRunner.request(
				activity instanceof GetFriendsActivity ? "friendships/friends.json"
						: "trends/hourly.json", new WeiboParameters(), "GET", activity);
	}
}
