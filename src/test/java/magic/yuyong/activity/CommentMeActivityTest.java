/*
 * Seeds twenty comments on tweet 126 by POST, then checks the comments-to-me list: newest first, a
 * pull that adds items without duplicates, a reply and an avatar tap. A second test pulls on an
 * emptied list, fails the load by hand and checks that loading ends with the network error toast
 * and that the list keeps the pull view's width.
 */
package magic.yuyong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.weibo.net.WeiboException;

import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import magic.yuyong.R;
import magic.yuyong.model.Twitter;
import magic.yuyong.view.PullView;

public class CommentMeActivityTest extends AppTest {
	@Test
	public void listsNewestFirstAPullLoadsMoreAndATapReplies() throws Exception {
		for (int i = 0; i < 20; i++) {
			// Twenty seeds fill a first page of 20 items, leaving more comments for the pull to
			// fetch.
			post("comments/create.json", "id=126&comment=c" + i);
		}
		CommentMeActivity activity = Robolectric.buildActivity(CommentMeActivity.class).setup()
				.get();
		ListView list = (ListView) activity.findViewById(R.id.listView);
		waitFor(() -> activity.items.size() == 20);
		for (int i = 1; i < 20; i++) {
			// Each item's time must be at or after the next one's, so the list runs newest first.
			assertTrue(((Twitter) activity.items.get(i - 1)).getCreatedAt().compareTo(
					((Twitter) activity.items.get(i)).getCreatedAt()) >= 0);
		}
		pull(activity.pullView, list);
		waitFor(() -> activity.items.size() > 20);
		// A set of SharedPiecesTest.ids as large as the list shows the pulled page repeated no
		// item.
		assertEquals(activity.items.size(), new HashSet(SharedPiecesTest.ids(activity.items))
				.size());
		assertEquals(Long.valueOf(504), ((Twitter) activity.items.get(activity.items.size() - 1))
				.getId());

		Twitter comment = (Twitter) activity.items.get(0);
		list.performItemClick(null, 0, 0);
		Intent reply = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), reply.getComponent().getClassName());
		// The reply goes to the commented tweet, getStatus of row 0, not to the comment itself,
		// and addresses "@magic".
		assertEquals(comment.getStatus(), reply.getParcelableExtra("twitter"));
		assertEquals("@magic", reply.getStringExtra("@"));
		// A fresh row view's avatar click must start a screen with uid 1.
		list.getAdapter().getView(0, null, list).findViewById(R.id.twitterAvatar).performClick();
		assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("uid"));
	}

	@Test
	public void anEmptyListPullsAnyErrorEndsTheLoadAndAnOffsetKeepsTheWidth() throws Exception {
		CommentMeActivity activity = Robolectric.buildActivity(CommentMeActivity.class).setup()
				.get();
		// Waits until the first load ends, so loading is false before the pull and true afterwards
		// only because of it.
		waitFor(() -> !activity.loading);
		activity.items.clear();
		activity.adapter.notifyDataSetChanged();
		pull(activity.pullView, (ListView) activity.findViewById(R.id.listView));
		assertTrue(activity.loading);
		// onError is called by hand with an expired-token error; the expected toast is the general
		// network error text, so this error kind gets no message of its own.
		activity.onError(new WeiboException("expired_token", 21315));
		waitFor(() -> !activity.loading && ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.toast_network_error), ShadowToast
				.getTextOfLatestToast());

		PullView pullView = activity.pullView;
		// Left 40 and right plus 40 keep the width when the view started at x 0; the list inside
		// must follow that new layout.
		pullView.layout(40, pullView.getTop(), pullView.getRight() + 40, pullView.getBottom());
		assertEquals(pullView.getWidth(), activity.findViewById(R.id.listView).getWidth());
	}
}
