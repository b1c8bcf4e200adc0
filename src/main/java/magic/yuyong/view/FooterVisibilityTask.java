package magic.yuyong.view;

/**
 * Sets the loading footer's visibility from the footer's queue.
 */
class FooterVisibilityTask implements Runnable {
	private final PhotoScrollView photoScrollView;
	private final int visibility;

	FooterVisibilityTask(PhotoScrollView photoScrollView, int visibility) {
		this.photoScrollView = photoScrollView;
		this.visibility = visibility;
	}

	@Override
	public final void run() {
		photoScrollView.footerView.setVisibility(visibility);
	}
}
