/*
 * Starts the desk from the package's launch intent and checks that its items open their screens,
 * that back closes it, and that one page turn moves both the desk and the bullet the indicator
 * draws.
 */
package magic.yuyong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import magic.yuyong.R;

public class ChannelActivityTest extends AppTest {
	private ChannelActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("magic.yuyong");
		// The launch intent names ChannelActivity only if the manifest's launcher entry points
		// there.
		assertEquals(ChannelActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
	}

	@Test
	public void deskItemsOpenTheirScreensAndBackCloses() {
		ChannelActivity desk = launch();
		Class[] screens = { TwitterListActivity.class, TimeLineActivity.class,
				FavoriteTwitterActivity.class, CommentMeActivity.class, CacheBoardActivity.class };
		// DeskView puts four items on each page, so item i is child i % 4 of page i / 4; item 4,
		// the fifth, is the first on page 1.
		for (int i = 0; i < screens.length; i++) {
			((ViewGroup) desk.deskView.getChildAt(i / 4)).getChildAt(i % 4).performClick();
			assertEquals(screens[i].getName(), shadowOf(desk).getNextStartedActivity()
					.getComponent().getClassName());
		}
		desk.findViewById(R.id.backButton).performClick();
		assertTrue(desk.isFinishing());
	}

	/**
	 * Native graphics mode makes drawing into the bitmap produce real pixels, which the colour
	 * checks read.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void turningTheDeskPageMovesTheIndicator() throws Exception {
		ChannelActivity desk = launch();
		// Waits for layout, since ViewFlow's scroll offset is page times width and stays 0 while
		// the width is 0.
		waitFor(() -> desk.deskView.getWidth() > 0);
		swipe(desk.deskView, 250, 50);
		// One 200-pixel leftward swipe turns from page 0 to page 1, which ViewFlow places at
		// exactly one width.
		assertEquals(desk.deskView.getWidth(), desk.deskView.getScrollX());
		View indicator = desk.indicatorView;
		Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(),
				Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		// padding 8, radius 4: page 0's bullet is centred at x 12, page 1's at 24
		assertEquals(0xFF5B93CC, bitmap.getPixel(24, 12));
		// The first bullet must lose that colour, which shows the indicator moved with the page
		// instead of marking both.
		assertNotEquals(0xFF5B93CC, bitmap.getPixel(12, 12));
	}
}
