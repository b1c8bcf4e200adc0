/*
 * Shows the home timeline in a pull-to-refresh list that groups tweets by hour and loads avatars
 * in the background. onCreate wires up the list, footer, adapter and listeners, then calls
 * loadTweets. Replies passed to onMessage are parsed and appended to the shared tweets list that
 * the adapter reads. loadImage runs avatar tasks on a three-thread pool that is created on first
 * use and shut down in onDestroy, and showDecodedImage posts decoded bitmaps back to the UI
 * thread.
 */
package magic.yuyong.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import magic.yuyong.R;
import magic.yuyong.adapter.TweetAdapter;
import magic.yuyong.drawable.TimelineBackground;
import magic.yuyong.loader.AvatarLoader;
import magic.yuyong.util.BitmapDecoder;
import magic.yuyong.model.Twitter;
import magic.yuyong.view.PullListener;
import magic.yuyong.view.PullView;

public class TwitterListActivity extends GetTwitterActivity implements
		View.OnClickListener, AvatarLoader, PullListener {

	private View footerView;
	private ListView listView;

	private PullView refreshView;

	private TweetAdapter adapter;

	private TextView backButton;


	private List tweets = new ArrayList();

	ExecutorService executor;

	@Override
	protected final void resetParameters() {
		super.resetParameters();
	}

	@Override
	protected final void onMessage(Message message) {
		super.onMessage(message);
		// On a refresh the old items are dropped before merging, and the pull indicator is closed.
		if (clearOnLoad) {
			tweets.clear();
			refreshView.onRefreshComplete();
		}
		List tempTweets = Twitter.parseTwitterList(message.obj.toString());

		// An empty page sets loading, hides the footer and shows a toast, and the list is left
		// unchanged.
		if (tempTweets.size() == 0) {
			loading = true;
			footerView.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), getResources().getText(R.string.toast_loading_tweets_finished),
					Toast.LENGTH_SHORT).show();
		} else {
			Twitter lastTweet = null;
			if (tweets.size() != 0) {
				lastTweet = (Twitter) tweets.get(tweets.size() - 1);
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				Date lastDate = null;
				if (lastTweet != null) {
					lastDate = sdf.parse(lastTweet.getCreatedAt());
				}

				// Each pass either moves the first tweet over or adds an hour header and sets
				// lastDate, so the next pass moves that same tweet and the loop ends. For example,
				// if the last shown tweet is at 10:45 and the new ones are at 10:50 and 11:05, the
				// result is 10:50, then an 11:05 header, then 11:05.
				while (tempTweets.size() != 0) {
					Twitter tempTweet = (Twitter) tempTweets.get(0);
					Date date = sdf.parse(tempTweet.getCreatedAt());
					if (lastDate != null && lastDate.getHours() == date.getHours()) {
						tweets.add(tempTweets.remove(0));
					} else {
						// an item with id 0 marks the start of a new hour
						Twitter aboveTweet = new Twitter();
						aboveTweet.setId(0L);
						aboveTweet.setCreatedAt(tempTweet.getCreatedAt());
						tweets.add(aboveTweet);
						lastDate = date;
					}
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public final void loadImage(View imageView, String url) {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(3);
		}
		// Any earlier task stored in the view's tag is cancelled before the new one is queued.
		if (imageView.getTag() != null) {
			if (imageView.getTag() instanceof ImageLoadTask) {
				ImageLoadTask loadAvatarTask = (ImageLoadTask) imageView.getTag();
				loadAvatarTask.cancel();
			}
		}

		ImageLoadTask loadAvatarTask = new ImageLoadTask(this, imageView, url);

		// After onDestroy has shut the pool down, new requests are dropped instead of being
		// rejected with an exception.
		if (!executor.isShutdown()) {
			executor.execute(loadAvatarTask);
		}
	}

	protected final void showDecodedImage(byte[] data, View avatarView) {
		// RGB_565 has no alpha and uses two bytes per pixel.
		Bitmap bitmap = BitmapDecoder.decode(data, Bitmap.Config.RGB_565);
		runOnUiThread(new BitmapSetter(this, avatarView, bitmap));

	}

	@Override
	public final void onRefresh() {
		loadTweets(true);
	}

	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.tweet_image:
			loadTweets(true);
			break;
		default:
			break;
		}	

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must be set before the loadTweets call at the end of onCreate.
		apiPath = "statuses/home_timeline.json";
		setContentView(R.layout.list_profile_layout);

		findViewById(R.id.list_profile_layout).setBackgroundDrawable(
				new TimelineBackground());

		backButton = (TextView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		refreshView = (PullView) this
				.findViewById(R.id.tweets_refresh_layout);
		refreshView.setRefreshListener(this);
		listView = (ListView) this.findViewById(R.id.statuses_list);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.statuses_list_footer, null);

		footerView.setVisibility(View.VISIBLE);

		// On older Android versions the footer has to be added before setAdapter is called.
		listView.addFooterView(footerView);

		adapter = new TweetAdapter(getApplicationContext());

		listView.setAdapter(adapter);

		adapter.setTweets(tweets);
		adapter.setAvatarLoader(this);

		listView.setOnItemClickListener(new ItemClickListener(this));
		
		listView.setOnScrollListener(new ScrollListener(this));

		loadTweets(false);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (executor != null) {
			executor.shutdownNow();
		}
	}

}
