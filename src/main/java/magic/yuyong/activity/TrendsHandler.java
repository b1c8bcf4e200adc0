/*
 * Takes the trends or friends answer on the handler's thread and fills the picker's list. It then
 * hides the loading bar; an error shows the shared toast instead.
 */
package magic.yuyong.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import magic.yuyong.model.Trend;

class TrendsHandler extends Handler {
	private final GetTrendsActivity activity;

	TrendsHandler(GetTrendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// This is cleared on every answer, error or not.
		activity.loading = false;
		if (msg.what == 1) {
			if (activity.refreshing) {
				activity.trends.clear();
			}
			// An answer that can't be read adds nothing, since parseTrendList then returns an
			// empty list.
			activity.trends.addAll(Trend.parseTrendList(msg.obj.toString()));
			activity.adapter.notifyDataSetChanged();
		} else {
			TwitterHandler.showError(activity, msg.what);
		}
		activity.loadingBar.setVisibility(View.GONE);
	}
}
