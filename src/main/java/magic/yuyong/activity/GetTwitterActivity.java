/*
 * Base for screens that page tweets from one Weibo API path, which the subclass sets in apiPath.
 * loadTweets starts a LoadTwitterTask. The RequestListener callbacks post Message codes to
 * TwitterHandler: 1 carries the JSON, and 2, 3, 4 or 6 mark failures. Subclasses override
 * onMessage to show results and resetParameters to add request parameters. A receiver for
 * "action_refresh_twitter_board" lives from onCreate to onDestroy.
 */
package magic.yuyong.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.weibo.net.AsyncWeiboRunner.RequestListener;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.io.IOException;

/**
 * 接收微博消息并刷新微博显示列表。子类请实现该类。
 * 
 */
public abstract class GetTwitterActivity extends BaseActivity implements
		RequestListener {
	private BroadcastReceiver refreshReceiver = new TwitterRefreshReceiver(this);

	protected String apiPath;
	protected int pageIndex = 1;
	protected boolean loading;
	protected boolean hasMore;
	protected boolean clearOnLoad;
	protected WeiboParameters params = new WeiboParameters();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		registerReceiver(refreshReceiver, new IntentFilter(
				"action_refresh_twitter_board"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(refreshReceiver);
	}

	protected void resetParameters() {
		params.clear();

	}

	/**
	 * 
	 * 在load时的一些设置。
	 * 
	 * @param clearOnLoad
	 *            :是否重置参数为初始值。
	 * 
	 * 
	 * 
	 */
	protected final void loadTweets(boolean clearOnLoad) {
		// The order of the checks matters. While hasMore is true nothing loads, not even with
		// clearOnLoad. Otherwise clearOnLoad resets loading, so with loading true,
		// loadTweets(true) still starts a task and loadTweets(false) returns.
		if (hasMore) {
			return;
		}

		if (clearOnLoad) {
			loading = false;
		}

		if (loading) {
			return;
		}

		new LoadTwitterTask(this).execute(clearOnLoad);

	}

	protected Handler handler = new TwitterHandler(this);

	protected void onMessage(Message msg) {

	}

	@Override
	public void onComplete(String Json) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = Json;
		handler.sendMessage(msg);
	}

	@Override
	public void onIOException(IOException e) {
		Log.e("magic", "IOException : " + e.getMessage());

		handler.sendEmptyMessage(2);
	}

	@Override
	public void onError(WeiboException e) {
		Log.e("magic", "WeiboException : code = " + e.getStatusCode()
				+ " , msg = " + e.getMessage());

		switch (e.getStatusCode()) {
		case -1:
		default:
			handler.sendEmptyMessage(2);
			break;
		case 10025:
			handler.sendEmptyMessage(4);
			break;
		case 21327:
			handler.sendEmptyMessage(3);
			break;
		// Here 10006 is grouped with 21332 and also sends 6, which the comment and trends screens
		// do not do.
		case 10006:
		case 21332:
			handler.sendEmptyMessage(6);
			break;
		}
	}
}
