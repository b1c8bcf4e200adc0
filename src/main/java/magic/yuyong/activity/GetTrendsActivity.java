/*
 * Lets the user pick topics from a list loaded by LoadTrendsTask and returns them to the caller.
 * The network callbacks only send Message codes to TrendsHandler. The adapter was given the same
 * trends list. On OK, the names of the selected topics are joined into one string and returned
 * under the "#" extra with result code 1.
 */
package magic.yuyong.activity;

import android.content.Intent;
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
import java.util.Iterator;
import java.util.List;

import magic.yuyong.R;
import magic.yuyong.adapter.TrendAdapter;
import magic.yuyong.model.Trend;

/**
 * 选择话题界面
 * 
 */
public class GetTrendsActivity extends BaseActivity implements OnClickListener,
		RequestListener {
	ProgressBar loadingBar;
	private ListView listView;
	private TextView okButton;

	TrendAdapter adapter;
	boolean loading;
	boolean refreshing;
	/**
	 * The adapter keeps this same instance, so the list is filled in place.
	 */
	List trends = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.get_trends);

		listView = (ListView) findViewById(R.id.listView);
		okButton = (TextView) findViewById(R.id.okButton);
		okButton.setOnClickListener(this);

		loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
		loadingBar.setVisibility(View.VISIBLE);

		adapter = new TrendAdapter(getApplicationContext());
		adapter.setTrends(trends);
		listView.setAdapter(adapter);

		new LoadTrendsTask(this).execute(false);
	}

	/**
	 * Each selected topic's name plus one space is appended in list order. For example, selected
	 * topics "a" and "b" give "a b ".
	 */
	String getSelectedTrends() {
		StringBuffer trendSb = new StringBuffer();

		Iterator it = trends.iterator();
		while (it.hasNext()) {
			Trend trend = (Trend) it.next();

			if (trend.isSelected()) {
				trendSb.append(trend.getName() + " ");
			}
		}

		return trendSb.toString();
	}

	private Handler handler = new TrendsHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okButton:
			// This intent only carries the extra back to the caller; its target class is never
			// launched.
			Intent intent = new Intent(getApplicationContext(),
					GetTrendsActivity.class);
			intent.putExtra("#", getSelectedTrends());
			// CommentActivity ignores this result code and checks only request code 1 and a
			// non-null intent.
			setResult(1, intent);
			this.finish();
			break;
		}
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

		// Same code-to-message mapping as the other list screens. Unlisted codes go as -1.
		switch (e.getStatusCode()) {
		// Codes 10025, 21327 and 21332 send 4, 3 and 6. -1 and every other code send 2, the same
		// message an IO failure sends.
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
