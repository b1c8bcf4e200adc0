/*
 * Draws the random cache view into bitmaps and reads pixels: all four cached pictures must appear
 * before and after a shake and a drag, the shake and the drag must each change the drawing, and
 * dots and lines must sit where the asserts expect. Every test here runs with native graphics so
 * drawing gives real pixels.
 */
package magic.yuyong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import magic.yuyong.R;
import magic.yuyong.app.MagicApplication;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RandomCacheActivityTest extends AppTest {
	/**
	 * The four colours the cached pictures draw in; picturesDrawn keeps only these.
	 */
	private static final Set PICTURES = Set.of(0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00);

	/**
	 * The cached pictures' colours that the view draws.
	 */
	private static Set picturesDrawn(View view, Bitmap bitmap) {
		view.draw(new Canvas(bitmap));
		Set colours = new HashSet();
		// Sampling every third pixel each way keeps the scan short while hitting every picture;
		// retainAll then drops lines, dots and background.
		for (int x = 0; x < bitmap.getWidth(); x += 3) {
			for (int y = 0; y < bitmap.getHeight(); y += 3) {
				colours.add(bitmap.getPixel(x, y));
			}
		}
		colours.retainAll(PICTURES);
		return colours;
	}

	@Test
	public void drawsTheFourCachedPicturesShakeResetsAndDragTurns() throws Exception {
		// Waits for the application's cache to hold tweets before the activity is built.
		waitFor(() -> MagicApplication.getInstance().getTwitterCache().getTwitters().size() > 0);
		RandomCacheActivity activity = Robolectric.buildActivity(RandomCacheActivity.class)
				.setup().get();
		View view = activity.findViewById(R.id.myRotate);
		waitFor(() -> view.getWidth() > 0);
		Bitmap before = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		assertEquals(PICTURES, picturesDrawn(view, before));

		activity.findViewById(R.id.shakeButton).performClick();
		// Drawing into a copy keeps before unchanged, so sameAs can tell whether the shake altered
		// the drawing.
		Bitmap after = before.copy(Bitmap.Config.ARGB_8888, true);
		assertEquals(PICTURES, picturesDrawn(view, after));
		assertFalse(after.sameAs(before));

		// an end point: the dark centre of a dot on the view's edge
		int w = view.getWidth() - 3, h = view.getHeight() - 3, x = 0, y = 0;
		// Scans the edge: along the top left to right, down the right column at x w + 2, along the
		// bottom at y h + 2 left to right, then down the left column at x 0; a 100-pixel-wide view
		// gives w 97 and right column 99.
		for (int i = 0; i < 2 * (w + h); i++) {
			x = i < w ? i : i < w + h ? w + 2 : i < 2 * w + h ? i - w - h : 0;
			y = i < w ? 0 : i < w + h ? i - w : i < 2 * w + h ? h + 2 : i - 2 * w - h;
			if (after.getPixel(x, y) == 0xFF333333) {
				break;
			}
		}
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		// along its edge: a third of the way
		int toX = y == 0 || y > h ? w / 3 : x, toY = y == 0 || y > h ? y : h / 3;
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
		touch(view, MotionEvent.ACTION_UP, 0, 0);
		Bitmap dragged = after.copy(Bitmap.Config.ARGB_8888, true);
		assertEquals(PICTURES, picturesDrawn(view, dragged));
		// The drag must change the drawing while all four pictures stay on it.
		assertFalse(dragged.sameAs(after));

		// to the centre's height: the other line stands upright, its ends in the edges' middles
		touch(view, MotionEvent.ACTION_DOWN, toX, toY);
		touch(view, MotionEvent.ACTION_MOVE, 0, view.getHeight() / 2);
		touch(view, MotionEvent.ACTION_UP, 0, 0);
		view.draw(new Canvas(dragged));
		// Row 1 and the row at height minus 2, in the centre column, lie just inside the top and
		// bottom edges.
		assertEquals(0xFF333333, dragged.getPixel(view.getWidth() / 2, 1));
		assertEquals(0xFF333333, dragged.getPixel(view.getWidth() / 2, view.getHeight() - 2));

		// a second size: the centre moves to its middle
		view.layout(0, 0, view.getWidth() / 2, view.getHeight() / 2);
		Bitmap half = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(half));
		// After the new layout the centre pixel of the half-size view must be the dot colour, so
		// the centre follows the current size.
		assertEquals(0xFF333333, half.getPixel(view.getWidth() / 2, view.getHeight() / 2));
	}
}
