/*
 * A list page that requests one timeline as soon as it is built. It parses the answer on the
 * request's thread, then posts itself to the UI thread to show the tweets. Favorites answers wrap
 * each tweet in a "status" object, so the path decides which parser is used.
 */
package magic.yuyong.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ListView;

import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.AsyncWeiboRunner.RequestListener;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import magic.yuyong.model.Twitter;

/**
 * One page of the timelines: the first page of one timeline's tweets.
 */
class TimeLinePage extends ListView implements RequestListener, Runnable {
	private final TweetAdapter adapter;
	private final List tweets = new ArrayList();
	private final boolean favorites;
	/**
	 * Written in onComplete on the request's thread and read in run; the post hands it across.
	 */
	private List loaded;

	TimeLinePage(Context context, String apiPath) {
		super(context);
		adapter = new TweetAdapter(context);
		adapter.setTweets(tweets);
		setAdapter(adapter);
		// favorites.json gives items shaped as {"status": tweet}, which only parseFavoriteList
		// unwraps.
		favorites = apiPath.equals("favorites.json");
		AsyncWeiboRunner.request(apiPath, new WeiboParameters(), "GET", this);
	}

	@Override
	public void onComplete(String json) {
		loaded = favorites ? Twitter.parseFavoriteList(json) : Twitter.parseTwitterList(json);
		// View.post queues run on the UI thread, which is where the adapter's list is changed.
		post(this);
	}

	/**
	 * Shows the loaded tweets; posted to the UI thread.
	 */
	@Override
	public final void run() {
		// The constructor is the only place that sends a request, so a page is filled once.
		tweets.addAll(loaded);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onIOException(IOException e) {
		// Failures are only logged, and the page stays empty.
		Log.e("magic", "IOException : " + e.getMessage());
	}

	@Override
	public void onError(WeiboException e) {
		Log.e("magic", "WeiboException : code = " + e.getStatusCode()
				+ " , msg = " + e.getMessage());
	}
}
