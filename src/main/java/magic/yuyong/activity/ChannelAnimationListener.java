package magic.yuyong.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Listens to the indicator's slide-in, which needs nothing done at its start, repeat or end.
 */
class ChannelAnimationListener implements AnimationListener {
	ChannelAnimationListener(ChannelActivity activity) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
