/*
 * Shows one user's own tweets on a flipping TwitterBoard, from the statuses/user_timeline.json
 * path, through the loading logic of GetTwitterActivity. The user comes from the "uid" intent
 * extra, which is added to the parameters each time resetParameters clears them. Refresh reloads
 * with clearing, and a page change with equal indices asks for more. onMessage empties the board
 * when clearOnLoad is set, then appends the parsed tweets.
 */
package magic.yuyong.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import magic.yuyong.R;
import magic.yuyong.model.Twitter;
import magic.yuyong.view.FlipBoardBg;
import magic.yuyong.view.PageChangeListener;
import magic.yuyong.view.TwitterBoard;

/**
 * 用户微博显示列表界面。
 * 
 */
public class ProfileTwitterActivity extends GetTwitterActivity implements
		OnClickListener, PageChangeListener {
	ProgressBar loadingBar;
	private TwitterBoard twitterBoard;
	private FlipBoardBg flipBoardBg;

	private TextView backButton;
	private TextView refreshButton;
	private TextView closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		apiPath = "statuses/user_timeline.json";

		setContentView(R.layout.twitterboard);

		twitterBoard = (TwitterBoard) findViewById(R.id.twitterBoard);
		flipBoardBg = (FlipBoardBg) findViewById(R.id.flipBoardBg);
		loadingBar = (ProgressBar) findViewById(R.id.loadingBar);

		twitterBoard.setFlipBoardBg(flipBoardBg);
		twitterBoard.setPageChangeListener(this);
		loadingBar.setVisibility(View.VISIBLE);

		backButton = (TextView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		refreshButton = (TextView) findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(this);
		closeButton = (TextView) findViewById(R.id.closeButton);
		closeButton.setOnClickListener(this);

		loadTweets(false);
	}

	@Override
	protected final void resetParameters() {
		// super clears every parameter, so uid has to be added again after it on each reset.
		super.resetParameters();

		params.add("uid", getIntent().getStringExtra("uid"));
		loadingBar.post(new ProfileLoadingRunnable(this));
	}

	@Override
	public final void onPageChanged(int old, int curent) {
		// Only old equal to current, for example 5 and 5, requests more tweets.
		if (curent == old) {
			loadTweets(false);
		}
	}

	@Override
	protected final void onMessage(Message msg) {
		super.onMessage(msg);

		if (clearOnLoad) {
			twitterBoard.clear();
		}

		String json = msg.obj.toString();
		List tweets = Twitter.parseTwitterList(json);

		// A null or empty result leaves the board unchanged, but the loading bar is still hidden.
		if (tweets != null && tweets.size() != 0) {
			twitterBoard.addTwitters(tweets);
		}

		loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			twitterBoard.flipBack();
			break;
		case R.id.closeButton:
			finish();
			break;
		case R.id.refreshButton:
			loadTweets(true);
			break;
		}
	}

}
