/*
 * Lets a timeline screen reload its tweets from the first page when the board-refresh broadcast
 * arrives.
 */
package magic.yuyong.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the screen's tweets from page 1 on "action_refresh_twitter_board".
 */
class TwitterRefreshReceiver extends BroadcastReceiver {
	private final GetTwitterActivity activity;

	TwitterRefreshReceiver(GetTwitterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadTweets(true);
	}
}
