package magic.yuyong.util;

import android.view.View;

public class AnimationUtil {
	/**
	 * Drops the view's last animation, so the next one starts from the view's own place.
	 */
	public static void prepareShow(View view) {
		view.clearAnimation();
	}
}
