/*
 * Shows the comments-to-me screen's loading bar, through FavoriteLoadingRunnable's run.
 */
package magic.yuyong.activity;

class CommentMeLoadingRunnable extends FavoriteLoadingRunnable {
	CommentMeLoadingRunnable(CommentMeActivity activity) {
		super(activity.loadingBar);
	}
}
