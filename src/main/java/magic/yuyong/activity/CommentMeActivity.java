/*
 * Lists the comments the user has received in a pull-to-refresh list, loaded by LoadCommentsTask.
 * The RequestListener callbacks touch no views. They only send Message codes to CommentMeHandler:
 * 1 carries the JSON text, and 2, 3, 4 or 6 mark failures. The adapter was given the same items
 * list object, so items must be changed in place for the list to see the change.
 */
package magic.yuyong.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weibo.net.AsyncWeiboRunner.RequestListener;
import com.weibo.net.WeiboException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import magic.yuyong.R;
import magic.yuyong.adapter.CommentAdapter;
import magic.yuyong.util.BitmapDecoder;
import magic.yuyong.drawable.TimelineBackground;
import magic.yuyong.view.PullListener;
import magic.yuyong.view.PullView;

/**
 * 我收到的评论界面。
 * 
 */
public class CommentMeActivity extends GetAvatarActivity implements
		OnClickListener, RequestListener, PullListener {
	PullView pullView;
	private ListView listView;
	private TextView backButton;
	ProgressBar loadingBar;
	CommentAdapter adapter;
	boolean loading;
	boolean refreshing;
	/**
	 * This instance is handed to the adapter in onCreate, so replacing the field would disconnect
	 * it from the list.
	 */
	List items = new ArrayList();
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pullable_list);

		View container = findViewById(R.id.timeline);
		container.setBackgroundDrawable(new TimelineBackground());

		pullView = (PullView) findViewById(R.id.pullView);
		pullView.setRefreshListener(this);

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		backButton = (TextView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
		// The bar is visible from the start because the first load is started at the end of
		// onCreate.
		loadingBar.setVisibility(View.VISIBLE);

		adapter = new CommentAdapter(getApplicationContext());
		listView.setAdapter(adapter);

		adapter.setComments(items);
		adapter.setAvatarLoader(this);

		// First load runs with false, the same argument onRefresh uses.
		new LoadCommentsTask(this).execute(false);
	}

	/**
	 * 从服务器获取信息，刷新列表
	 */
	@Override
	public final void onRefresh() {
		// The loading-bar work is queued with post(), so it runs on the UI thread whichever thread
		// calls onRefresh.
		loadingBar.post(new CommentMeLoadingRunnable(this));

		new LoadCommentsTask(this).execute(false);
	}

	/**
	 * The handler is created in a field initializer while the activity is being constructed on the
	 * main thread, so its messages are handled on that thread's looper.
	 */
	private Handler handler = new CommentMeHandler(this);

	@Override
	protected final void onAvatarDecoded(byte[] data, View view) {
		super.onAvatarDecoded(data, view);

		final Bitmap b = BitmapDecoder.decode(data, Bitmap.Config.RGB_565);

		runOnUiThread(new CommentMeAvatarRunnable(this, view, b));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		}
	}

	@Override
	public void onComplete(String Json) {
		// what = 1 marks success, and obj holds the raw JSON for the handler.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = Json;
		handler.sendMessage(msg);
	}

	@Override
	public void onIOException(IOException e) {
		Log.e("magic", "IOException : " + e.getMessage());

		// 2 is the generic failure code, which onError also sends for -1 and any unlisted status
		// code.
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onError(WeiboException e) {
		Log.e("magic", "WeiboException : code = " + e.getStatusCode()
				+ " , msg = " + e.getMessage());

		// Maps status codes to handler messages: -1 and any unlisted code → 2 (same as an IO
		// failure), 10025 → 4, 21327 → 3, 21332 → 6.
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
		case 21332:
			handler.sendEmptyMessage(6);
			break;
		}
	}
}
