/*
 * Opens the comment screen on the newest home tweet and checks sending, the refusal of an empty
 * input, and filling the input from the topic picker, the friend picker and the face panel.
 * Results are read back from the server through get, and broadcast scans every intent the
 * application has sent.
 */
package magic.yuyong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import magic.yuyong.R;
import magic.yuyong.model.Twitter;

public class CommentActivityTest extends AppTest {
	private CommentActivity open(String at) throws Exception {
		// the newest home tweet, 126, is the current user's
		Intent intent = new Intent().putExtra("twitter",
				(Twitter) Twitter.parseTwitterList(get("statuses/home_timeline.json")).get(0));
		// at travels as the "@" extra; the topic test expects "@tom" to open the input.
		return Robolectric.buildActivity(CommentActivity.class, intent.putExtra("@", at))
				.setup().get();
	}

	private static boolean broadcast() {
		Iterator it = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
				.iterator();
		while (it.hasNext()) {
			// Only the action is compared, so any refresh-comment broadcast sent earlier in the
			// same test also counts.
			if (((Intent) it.next()).getAction().equals("action_refresh_comment")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void sendStoresTheCommentAndBroadcasts() throws Exception {
		CommentActivity activity = open(null);
		activity.inputEdit.setText("Nice night");
		activity.findViewById(R.id.sendButton).performClick();
		// The screen is already finishing right after the click, while the broadcast is only
		// awaited afterwards, so the sending goes on past the finish.
		assertTrue(activity.isFinishing());
		waitFor(() -> broadcast());
		// The newest comment to the user, read back from the server, must hold the sent text and
		// point at tweet 126.
		Twitter stored = (Twitter) Twitter.parseCommentList(get("comments/to_me.json")).get(0);
		assertEquals("Nice night", stored.getText());
		assertEquals(Long.valueOf(126), stored.getStatus().getId());
	}

	@Test
	public void anEmptyCommentIsRefused() throws Exception {
		open(null).findViewById(R.id.sendButton).performClick();
		// With no text typed the send is refused, seen only as this log line under tag magic; no
		// refresh broadcast may follow.
		waitFor(() -> ShadowLog.getLogsForTag("magic").stream().anyMatch(
				log -> log.msg.equals("onError : content is null")));
		assertTrue(!broadcast());
	}

	/**
	 * Ticks the picker's rows, presses OK and hands its result back to the comment screen.
	 */
	private static void pick(CommentActivity activity, int button, int... rows) throws Exception {
		activity.findViewById(button).performClick();
		// Taking the started intent and building the class it names runs whichever picker the
		// button opens.
		Intent request = shadowOf(activity).getNextStartedActivity();
		// Both buttons' pickers are cast to GetTrendsActivity, so the friends picker has to be
		// that class or a subclass of it.
		GetTrendsActivity picker = (GetTrendsActivity) Robolectric.buildActivity(
				(Class) Class.forName(request.getComponent().getClassName()), request).setup()
				.get();
		ListView list = (ListView) picker.findViewById(R.id.listView);
		waitFor(() -> list.getCount() > 0);
		for (int i = 0; i < rows.length; i++) {
			// Rows are zero-based views fetched from the adapter and clicked directly, not through
			// the list.
			list.getAdapter().getView(rows[i], null, list).performClick();
		}
		picker.findViewById(R.id.okButton).performClick();
		// Result code 1 and the picker's own result intent go back to the comment screen as the
		// answer to that request.
		shadowOf(activity).receiveResult(request, 1, shadowOf(picker).getResultIntent());
	}

	@Test
	public void topicsFriendsAndFacesFillTheInput() throws Exception {
		CommentActivity activity = open("@tom");
		pick(activity, R.id.trendsButton, 0, 2);
		pick(activity, R.id.friendsButton, 0);
		// Topic rows 0 and 2 and friend row 0 are appended after "@tom ", the friend as "@lily "
		// with a trailing space.
		assertEquals("@tom Labor Day Football @lily ", activity.inputEdit.getText().toString());

		View faces = activity.findViewById(R.id.faceView);
		activity.findViewById(R.id.faceButton).performClick();
		assertEquals(View.VISIBLE, faces.getVisibility());
		// Position 5 is just after "@tom ", five characters, so the first face's code lands before
		// the topics.
		activity.inputEdit.setSelection(5);
		((ViewGroup) faces).getChildAt(0).performClick();
		assertEquals("@tom [哈哈]Labor Day Football @lily ", activity.inputEdit.getText()
				.toString());
		// Tapping the input must hide the face panel again.
		activity.inputEdit.performClick();
		assertEquals(View.GONE, faces.getVisibility());
	}
}
