package magic.yuyong.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import magic.yuyong.R;

/**
 * Message 1 carries a page of tweets in obj; 2, 3, 4 and 6 are the errors that onIOException and
 * onError map the answers to.
 */
class TwitterHandler extends Handler {
	private final GetTwitterActivity activity;

	TwitterHandler(GetTwitterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared first, so onMessage can leave it set when there is nothing more to load.
		activity.loading = false;
		if (msg.what == 1) {
			activity.onMessage(msg);
			activity.pageIndex++;
		} else {
			showError(activity, msg.what);
		}
	}

	/**
	 * The short message for error message 2, 3, 4 or 6; every list screen shows the same ones.
	 */
	static void showError(Context context, int what) {
		int text;
		switch (what) {
		case 2:
			text = R.string.toast_network_error;
			break;
		case 3:
			text = R.string.toast_token_expired;
			break;
		case 4:
			text = R.string.toast_request_refused;
			break;
		default:
			text = R.string.toast_token_invalid;
			break;
		}
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
