/*
 * Checks pieces that several screens share, using the API server that AppTest sets up: the tweet
 * cache filled when the application starts, the parsers for status and favourite pages, and how an
 * avatar request gives way to a newer one for the same view. Expected ids and sizes come from that
 * server's fixed pages.
 */
package magic.yuyong.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import magic.yuyong.app.MagicApplication;
import magic.yuyong.model.Twitter;
import magic.yuyong.util.BytesEncoder;
import magic.yuyong.util.StringEncoder;
import magic.yuyong.util.UrlLoader;

public class SharedPiecesTest extends AppTest {
	/**
	 * Maps tweets to their ids in list order, so a whole page can be compared with one List.of.
	 */
	static List ids(List tweets) {
		List ids = new ArrayList();
		for (Iterator it = tweets.iterator(); it.hasNext();) {
			ids.add(((Twitter) it.next()).getId());
		}
		return ids;
	}

	@Test
	public void startRefreshesTheCacheWithFourPictureTweets() throws Exception {
		// The cache swaps in its list only after every picture is saved, so a non-empty list means
		// all of them are on disk.
		waitFor(() -> MagicApplication.getInstance().getTwitterCache().getTwitters().size() > 0);
		List cached = MagicApplication.getInstance().getTwitterCache().getTwitters();
		// Only tweets with a picture are kept, at most four, in page order; the top tweet, 126,
		// has none, so the cache starts at 125.
		assertEquals(List.of(125L, 123L, 120L, 116L), ids(cached));
		for (Iterator it = cached.iterator(); it.hasNext();) {
			String url = ((Twitter) it.next()).getPicUrl();
			// Builds the file name the same way TwitterCache does when it writes the picture.
			File file = new File(StringEncoder.toFilePath(BytesEncoder.encode(url.getBytes())));
			assertArrayEquals(UrlLoader.load(url), Files.readAllBytes(file.toPath()));
		}
		// onComplete sends this broadcast right after swapping the list, so it is the first one
		// recorded.
		assertEquals("action_refresh_cache", shadowOf(RuntimeEnvironment.getApplication())
				.getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void parsesStatusAndFavoritePages() throws Exception {
		// Page 1 holds 20 tweets; the first has no picture and the second does.
		List statuses = Twitter.parseTwitterList(get("statuses/home_timeline.json"));
		assertEquals(20, statuses.size());
		Twitter first = (Twitter) statuses.get(0);
		assertEquals("2012-05-01 23:50", first.getCreatedAt());
		assertEquals("magic", first.getUser().getName());
		assertNull(first.getPicUrl());
		assertTrue(((Twitter) statuses.get(1)).getPicUrl().endsWith("/images/pic_red.png"));
		assertEquals(List.of(125L, 121L, 113L, 104L),
				ids(Twitter.parseFavoriteList(get("favorites.json"))));
		// A page past the last parses to an empty list rather than failing.
		assertEquals(0, Twitter.parseTwitterList(get("statuses/home_timeline.json?page=3"))
				.size());
	}

	@Test
	public void aCancelledAvatarTaskLeavesTheViewAlone() throws Exception {
		// CommentMeActivity is used here only as a GetAvatarActivity that loadAvatar can be called
		// on.
		GetAvatarActivity activity = Robolectric.buildActivity(CommentMeActivity.class).setup()
				.get();
		ImageView view = new ImageView(activity);
		// Constructing the task puts it in the view's tag; the test relies on loadAvatar
		// cancelling that task, so running it downloads but never reaches onLoaded and the view
		// stays empty.
		AvatarTask older = new AvatarTask(activity, view, api() + "images/avatar_1.png");
		activity.loadAvatar(view, api() + "images/pic_red.png");
		older.run();
		assertNull(view.getDrawable());
		// The newer request decodes on its own thread and posts to the main looper, hence the
		// wait; the bitmap is 64 pixels wide.
		waitFor(() -> view.getDrawable() != null);
		assertEquals(64, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}
}
