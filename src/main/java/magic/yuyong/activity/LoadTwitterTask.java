/*
 * Starts an asynchronous request for one page of a timeline screen, using the screen's path and
 * parameters, with the screen as listener. TwitterHandler raises pageIndex once a page arrives.
 */
package magic.yuyong.activity;

import com.weibo.net.AsyncWeiboRunner;

/**
 * Requests the screen's next page, or page 1 again on a refresh.
 */
class LoadTwitterTask {
	private final GetTwitterActivity activity;

	LoadTwitterTask(GetTwitterActivity activity) {
		this.activity = activity;
	}

	final void execute(boolean clearOnLoad) {
		activity.loading = true;
		activity.clearOnLoad = clearOnLoad;
		// A refresh restarts at page 1; otherwise this asks for the page that TwitterHandler last
		// moved pageIndex to.
		if (clearOnLoad) {
			activity.pageIndex = 1;
		}
		activity.resetParameters();
		activity.params.add("page", String.valueOf(activity.pageIndex));
		AsyncWeiboRunner.request(activity.apiPath, activity.params, "GET", activity);
	}
}
