/*
 * Shows the tweets held in the application's cache on a flip board, with one button that jumps to
 * the channel screen and one that opens the random cache view. A receiver for
 * "action_refresh_cache" is registered first thing in onCreate and unregistered in onDestroy, so
 * it lives exactly as long as the activity.
 */
package magic.yuyong.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.List;

import magic.yuyong.R;
import magic.yuyong.app.MagicApplication;
import magic.yuyong.view.FlipBoard;
import magic.yuyong.view.FlipBoardBg;

/**
 * 微博缓存显示界面
 * 
 */
public class CacheBoardActivity extends BaseActivity implements OnClickListener {
	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

	FlipBoard flipBoard;
	private FlipBoardBg flipBoardBg;

	private TextView channelButton;
	private TextView randomButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		registerReceiver(refreshReceiver, new IntentFilter(
				"action_refresh_cache"));

		setContentView(R.layout.cache);

		flipBoard = (FlipBoard) findViewById(R.id.flipBoard);
		flipBoardBg = (FlipBoardBg) findViewById(R.id.flipBoardBg);
		flipBoard.setFlipBoardBg(flipBoardBg);
		// The list comes straight from the cache held by the application singleton, and this
		// screen starts no network load.
		List tweets = MagicApplication.getInstance().getTwitterCache().getTwitters();
		flipBoard.setTwitters(tweets);

		channelButton = (TextView) findViewById(R.id.channelButton);
		channelButton.setOnClickListener(this);

		randomButton = (TextView) findViewById(R.id.randomButton);
		randomButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		this.unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.channelButton:
			Intent intent = new Intent(getApplicationContext(),
					ChannelActivity.class);
			// CLEAR_TOP reuses an existing ChannelActivity in the task and closes the screens
			// above it. The finish() below then removes this screen too.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			finish();
			break;
		case R.id.randomButton:
			Intent intent1 = new Intent(getApplicationContext(),
					RandomCacheActivity.class);
			startActivity(intent1);
			break;
		}
	}

}
