/*
 * Checks that the timeline screen opens on its home page and that one swipe moves back a page to
 * the current user's own tweets, with the title following the page.
 */
package magic.yuyong.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import magic.yuyong.R;
import magic.yuyong.model.Twitter;
import magic.yuyong.view.ViewFlow;

public class TimeLineActivityTest extends AppTest {
	@Test
	public void opensOnHomeAndASwipeShowsMyWeibo() throws Exception {
		TimeLineActivity activity = Robolectric.buildActivity(TimeLineActivity.class).setup()
				.get();
		ViewFlow flow = (ViewFlow) activity.findViewById(R.id.viewFlow);
		TextView title = (TextView) activity.findViewById(R.id.viewFlowIndicator);
		// Home is the third page, so the flow starts scrolled two widths in.
		ListView home = (ListView) flow.getChildAt(2);
		waitFor(() -> flow.getWidth() > 0 && home.getCount() > 0);
		assertEquals("首页", title.getText());
		assertEquals(2 * flow.getWidth(), flow.getScrollX());
		assertEquals(Long.valueOf(126), ((Twitter) home.getItemAtPosition(0)).getId());

		// Dragging from x 50 to 250 moves right, back one page to index 1, one width in.
		swipe(flow, 50, 250);
		assertEquals("我的微博", title.getText());
		assertEquals(flow.getWidth(), flow.getScrollX());
		ListView mine = (ListView) flow.getChildAt(1);
		waitFor(() -> mine.getCount() > 0);
		// Every tweet on that page is the current user's.
		for (int i = 0; i < mine.getCount(); i++) {
			assertEquals("magic", ((Twitter) mine.getItemAtPosition(i)).getUser().getName());
		}
	}
}
