package magic.yuyong.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * Loads the next page once the footer, the list's last row, comes into view.
 */
class ScrollListener implements OnScrollListener {
	private final TwitterListActivity activity;

	ScrollListener(TwitterListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			activity.loadTweets(false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
