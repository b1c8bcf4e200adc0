/*
 * Runs the favorites, profile and cache board screens against the API server AppTest points at,
 * using its swipe and waitFor helpers. Each test waits for the first tweet, then flips with
 * 200-pixel leftward swipes and matches the name-and-time prefix that FlipBoard writes. Activity
 * fields such as pageIndex, loadingBar and flipBoard are read directly, so they must stay visible
 * to this package.
 */
package magic.yuyong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import magic.yuyong.R;
import magic.yuyong.app.MagicApplication;

public class BoardsTest extends AppTest {
	@Test
	public void favoritesFlipLoadMoreAtTheEndAndRefresh() throws Exception {
		FavoriteTwitterActivity activity = Robolectric.buildActivity(
				FavoriteTwitterActivity.class).setup().get();
		TextView board = (TextView) activity.findViewById(R.id.twitterBoard);
		waitFor(() -> board.getText().length() > 0);
		assertTrue(board.getText().toString().startsWith("lily  2012-05-01 23:43"));
		for (int i = 0; i < 3; i++) {
			// Each swipe moves 200 pixels left, far past FlipBoard's 20-pixel slop, so it turns
			// one page; three turns reach the fourth and last favorite.
			swipe(board, 250, 50);
		}
		assertTrue(board.getText().toString().startsWith("lily  2012-05-01 21:16"));
		// past the last favorite: page 2 is asked for, and is empty
		swipe(board, 250, 50);
		// The wait needs the load past the end to finish; the board still shows the last favorite,
		// so the empty page added and moved nothing.
		waitFor(() -> activity.pageIndex == 3);
		assertTrue(board.getText().toString().startsWith("lily  2012-05-01 21:16"));

		activity.findViewById(R.id.refreshButton).performClick();
		// Refreshing must bring pageIndex back to 2, as after the first load, and put the newest
		// favorite in front again.
		waitFor(() -> activity.pageIndex == 2);
		assertEquals(View.GONE, activity.loadingBar.getVisibility());
		assertTrue(board.getText().toString().startsWith("lily  2012-05-01 23:43"));
		// The activity is still used after back is pressed; four swipes across four favorites stop
		// on the last, since flipping past the end leaves the board where it is.
		activity.findViewById(R.id.backButton).performClick();
		for (int i = 0; i < 4; i++) {
			swipe(board, 250, 50);
		}
		assertTrue(board.getText().toString().startsWith("lily  2012-05-01 21:16"));
	}

	@Test
	public void theProfileBoardShowsOnlyThatUsersTweets() throws Exception {
		// Extra uid 4 selects the user whose board is shown.
		ProfileTwitterActivity activity = Robolectric.buildActivity(ProfileTwitterActivity.class,
				new Intent().putExtra("uid", "4")).setup().get();
		TextView board = (TextView) activity.findViewById(R.id.twitterBoard);
		waitFor(() -> board.getText().length() > 0);
		// i runs 3, 2, 1, so the expected times start 23, 22 and 21: that user's three tweets,
		// newest first.
		for (int i = 3; i > 0; i--) {
			assertTrue(board.getText().toString().startsWith("stranger  2012-05-01 2" + i));
			swipe(board, 250, 50);
		}
		waitFor(() -> activity.pageIndex == 3);
		// The action string has to match the one the profile screen listens for; the board's
		// return to the 23 o'clock tweet is what shows the refresh ran.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("action_refresh_twitter_board"));
		waitFor(() -> board.getText().toString().startsWith("stranger  2012-05-01 23"));
	}

	@Test
	public void theCacheBoardShowsTheCacheWhenItIsRefreshed() throws Exception {
		CacheBoardActivity activity = Robolectric.buildActivity(CacheBoardActivity.class)
				.setup().get();
		// Waits until the application's cache holds tweets, so the refresh has something to show.
		waitFor(() -> MagicApplication.getInstance().getTwitterCache().getTwitters().size() > 0);
		// Clearing the board first means any text that comes back can only come from the refresh
		// broadcast.
		activity.flipBoard.clear();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action_refresh_cache"));
		waitFor(() -> activity.flipBoard.getText().length() > 0);
		assertTrue(activity.flipBoard.getText().toString().startsWith("lily  2012-05-01 23:43"));

		activity.findViewById(R.id.randomButton).performClick();
		assertEquals(RandomCacheActivity.class.getName(), shadowOf(activity)
				.getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.channelButton).performClick();
		Intent desk = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChannelActivity.class.getName(), desk.getComponent().getClassName());
		// Flags are compared for equality, so the intent must carry FLAG_ACTIVITY_CLEAR_TOP and no
		// other flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, desk.getFlags());
		assertTrue(activity.isFinishing());
	}
}
