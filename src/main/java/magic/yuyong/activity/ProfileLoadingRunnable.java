/*
 * Shows the profile screen's loading bar, through FavoriteLoadingRunnable's run.
 */
package magic.yuyong.activity;

class ProfileLoadingRunnable extends FavoriteLoadingRunnable {
	ProfileLoadingRunnable(ProfileTwitterActivity activity) {
		super(activity.loadingBar);
	}
}
