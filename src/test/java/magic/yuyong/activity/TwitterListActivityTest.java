/*
 * Drives the home list screen against the API server: paging under hour markers until an empty
 * page, the end toast, a pull refresh, item clicks, and the toast each error shows. JUnit builds a
 * new instance per test, so each test gets a fresh activity whose first page request started
 * during setup.
 */
package magic.yuyong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weibo.net.WeiboException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import magic.yuyong.R;
import magic.yuyong.model.Twitter;

public class TwitterListActivityTest extends AppTest {
	private TwitterListActivity activity = Robolectric.buildActivity(TwitterListActivity.class)
			.setup().get();
	private ListView list = (ListView) activity.findViewById(R.id.statuses_list);

	/**
	 * The hours of the list's markers, in order.
	 */
	private List markers() {
		List hours = new ArrayList();
		// The last row is the footer and is skipped; a marker is a row whose id is 0, and
		// characters 11 to 13 of its time give the hour, so "2012-05-01 23:50" gives "23".
		for (int i = 0; i < list.getCount() - 1; i++) {
			Twitter t = (Twitter) list.getItemAtPosition(i);
			if (t.getId().longValue() == 0) {
				hours.add(t.getCreatedAt().substring(11, 13));
			}
		}
		return hours;
	}

	@Test
	public void pagesInUnderHourMarkersUntilTheLastAndAPullRefreshes() throws Exception {
		waitFor(() -> list.getCount() > 1);
		// 20 tweets from 23:50 to 21:37, their 3 markers and the footer
		assertEquals(List.of("23", "22", "21"), markers());
		assertEquals(24, list.getCount());
		// Bringing the footer row into view makes ScrollListener ask for page 2.
		list.setSelection(23);
		waitFor(() -> list.getCount() > 24);
		// page 2 goes on in hour 21, from 21:30, down to 20:55
		assertEquals(List.of("23", "22", "21", "20"), markers());
		// Seven new rows: six tweets and one marker for hour 20; hour 21 carries on without a
		// second marker.
		assertEquals(31, list.getCount());
		// Showing the footer again asks for page 3, which is empty, so the screen shows the
		// finished toast and hides its footer row.
		list.setSelection(30);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.toast_loading_tweets_finished),
				ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, list.getAdapter().getView(30, null, list).getVisibility());

		TextView pullText = (TextView) activity.findViewById(R.id.pull_footer_text);
		// The pull text changes to the updated text at release and back to the refresh text once
		// page 1 has come in.
		pull(activity.findViewById(R.id.tweets_refresh_layout), list);
		assertEquals(activity.getString(R.string.pull_text_updated), pullText.getText());
		waitFor(() -> pullText.getText().equals(activity.getString(R.string.pull_text_refresh)));
		// page 1 replaced the list: no marker twice
		assertEquals(markers().size(), new HashSet(markers()).size());
	}

	@Test
	public void aTweetOpensTheCommentScreenAndAMarkerNothing() throws Exception {
		waitFor(() -> list.getCount() > 1);
		// Position 0 is the marker for hour 23, which opens nothing; position 1 is tweet 126.
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		list.performItemClick(null, 1, 126);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
		// The intent goes through a Parcel and back, so the comment screen reads its tweet from
		// the written form, as it would when started on a device.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class,
				Intent.CREATOR.createFromParcel(parcel)).setup().get();
		assertEquals(Long.valueOf(126), comment.twitter.getId());
		assertEquals("magic", ((TextView) comment.findViewById(R.id.twitterName)).getText());
		assertEquals("2012-05-01 23:50", ((TextView) comment.findViewById(R.id.twitterTime))
				.getText());
	}

	@Test
	public void errorsShowTheirMessages() throws Exception {
		// Codes 21332 and 10006 both fall to the token-invalid text; the loop runs one step past
		// the arrays to send an IOException, which shows the network error.
		int[] codes = { -1, 10025, 21327, 21332, 10006 };
		int[] texts = { R.string.toast_network_error, R.string.toast_request_refused,
				R.string.toast_token_expired, R.string.toast_token_invalid,
				R.string.toast_token_invalid };
		for (int i = 0; i <= codes.length; i++) {
			int shown = ShadowToast.shownToastCount();
			if (i < codes.length) {
				activity.onError(new WeiboException("error", codes[i]));
			} else {
				activity.onIOException(new IOException("refused"));
			}
			// The toast comes through the screen's handler, so the looper has to run before it
			// counts.
			waitFor(() -> ShadowToast.shownToastCount() > shown);
			assertEquals(activity.getString(i < codes.length ? texts[i]
					: R.string.toast_network_error), ShadowToast.getTextOfLatestToast());
		}
	}
}
