/*
 * Shows the user's favourite tweets on a flipping TwitterBoard, fetched from the favorites.json
 * path through the loading logic of GetTwitterActivity. The refresh button reloads with clearing.
 * A page change whose new index equals the old one asks for more. In onMessage the board is
 * emptied first when clearOnLoad is set, and then the parsed favourites are appended.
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
 * 我喜欢的微博显示界面
 * 
 */
public class FavoriteTwitterActivity extends GetTwitterActivity implements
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

		// This is set before the loadTweets call at the end of onCreate, so the first request
		// already has a path.
		apiPath = "favorites.json";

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
		super.resetParameters();

		loadingBar.post(new FavoriteLoadingRunnable(this));
	}

	@Override
	public final void onPageChanged(int old, int curent) {
		// Only a change whose new index equals the old one loads more. For example, old 3 and
		// current 3 loads, while a move from 2 to 3 does nothing.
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
		List tweets = Twitter.parseFavoriteList(json);

		// A null or empty parse result adds nothing, but the loading bar is still hidden below.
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
