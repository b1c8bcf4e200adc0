/*
 * Tests two custom views outside any screen's own code. CircleFlowIndicator must take its colours,
 * radius and type from attributes, size itself for three pages and draw the selected page's bullet
 * in the active colour. PhotoScrollView must pass each scroll to its observer, call its listener
 * once the bottom is reached, and show its footer only after the posted task has run.
 */
package magic.yuyong.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import magic.yuyong.R;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void circleFlowIndicatorTakesItsStyleAndMarksTheSelectedPage() {
		CircleFlowIndicator indicator = new CircleFlowIndicator(context, Robolectric
				.buildAttributeSet().addAttribute(R.attr.activeColor, "#FFFF0000")
				.addAttribute(R.attr.inactiveColor, "#FF00FF00")
				.addAttribute(R.attr.radius, "6px").addAttribute(R.attr.inactiveType, "1")
				.build());
		ViewFlow flow = new ViewFlow(context, null);
		flow.a(new ArrayAdapter(context, android.R.layout.simple_list_item_1, new String[] {
				"a", "b", "c" }), 0);
		flow.a(indicator);
		// Selecting page 2 should make the third bullet the active one.
		indicator.onPageSelected(2);
		indicator.measure(0, 0);
		// three bullets of radius 6, 6 apart
		assertEquals(49, indicator.getMeasuredWidth());
		Bitmap bitmap = Bitmap.createBitmap(49, 13, Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		// Sampled at bullet centres 18 apart, one diameter of 12 plus the gap of 6, on the middle
		// row of 13: two inactive green bullets and the active red one.
		assertEquals(0xFF00FF00, bitmap.getPixel(6, 6));
		assertEquals(0xFF00FF00, bitmap.getPixel(24, 6));
		assertEquals(0xFFFF0000, bitmap.getPixel(42, 6));
	}

	@Test
	public void photoScrollViewTellsItsObserverAndLoadsMoreAtTheBottom() {
		PhotoScrollView scrollView = new PhotoScrollView(context, null);
		// told[0] is the last scroll heard by the observer, -1 until then; told[1] counts
		// bottom-reached calls.
		int[] told = { -1, 0 };
		ScrollObserver observer = new ScrollObserver(context) {
			public void setPhotoScrollView(PhotoScrollView photoScrollView) {
				assertSame(scrollView, photoScrollView);
			}

			public void onParentScrolled(int scrollY) {
				told[0] = scrollY;
			}
		};
		// A tall minimum height lets the content outgrow the view, so it can scroll.
		observer.setMinimumHeight(1000);
		scrollView.setScrollObserver(observer);
		scrollView.setScrollListener(() -> told[1]++);
		Robolectric.setupActivity(Activity.class).setContentView(scrollView);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The footer starts invisible, before any load is asked for.
		assertEquals(View.INVISIBLE, scrollView.footerView.getVisibility());

		scrollView.scrollTo(0, 100);
		assertEquals(100, told[0]);
		assertEquals(0, told[1]);
		// Content height minus view height is the largest scroll, the bottom, where the listener
		// is called once.
		scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight() - scrollView.getHeight());
		assertEquals(1, told[1]);
		scrollView.setFooterVisible(true);
		// setFooterVisible posts its change to the footer's queue, so the looper must run before
		// the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, scrollView.footerView.getVisibility());
	}
}
