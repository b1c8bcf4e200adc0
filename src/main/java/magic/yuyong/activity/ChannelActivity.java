/*
 * Channel picker that pairs a DeskView of items with an IndicatorView and sends item clicks to a
 * ChannelClickListener built with this activity. On creation the indicator slides up into place
 * over 800 ms, and a ChannelAnimationListener receives its animation events.
 */
package magic.yuyong.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import magic.yuyong.R;
import magic.yuyong.view.DeskView;
import magic.yuyong.view.IndicatorView;

/**
 * 频道切换界面。
 * 
 */
public class ChannelActivity extends BaseActivity implements OnClickListener {
	DeskView deskView;
	IndicatorView indicatorView;
	private TextView backButton;

	private OnClickListener itemClickListener = new ChannelClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.channel);

		deskView = (DeskView) findViewById(R.id.deskView);
		indicatorView = (IndicatorView) findViewById(R.id.indicatorView);
		deskView.setIndicatorView(indicatorView);
		deskView.setItemClickListener(itemClickListener);

		backButton = (TextView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		// X stays at 0. Y runs from 1.0, one full height of the view below its place, to 0, its
		// own position.
		TranslateAnimation a = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF,
				0.f, Animation.RELATIVE_TO_SELF, 1.f,
				Animation.RELATIVE_TO_SELF, 0);
		a.setDuration(800);
		a.setAnimationListener(new ChannelAnimationListener(this));
		indicatorView.startAnimation(a);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		}
	}
}
