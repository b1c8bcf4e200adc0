package magic.yuyong.activity;

import android.view.View;

/**
 * Shows a screen's loading bar; posted through the bar.
 */
class FavoriteLoadingRunnable implements Runnable {
	private final View loadingBar;

	FavoriteLoadingRunnable(FavoriteTwitterActivity activity) {
		this(activity.loadingBar);
	}

	FavoriteLoadingRunnable(View loadingBar) {
		this.loadingBar = loadingBar;
	}

	@Override
	public final void run() {
		loadingBar.setVisibility(View.VISIBLE);
	}
}
