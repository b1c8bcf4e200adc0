/*
 * Receives the broadcast that TwitterCache sends after a successful refresh and hands the cached
 * tweets to the cache board.
 */
package magic.yuyong.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import magic.yuyong.app.MagicApplication;

/**
 * Puts the refreshed cache on the cache board on "action_refresh_cache".
 */
class RefreshReceiver extends BroadcastReceiver {
	private final CacheBoardActivity activity;

	RefreshReceiver(CacheBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// This is the list that TwitterCache replaces whole on each refresh, so the board gets at
		// most four tweets, each with a saved picture.
		activity.flipBoard.setTwitters(MagicApplication.getInstance().getTwitterCache()
				.getTwitters());
	}
}
