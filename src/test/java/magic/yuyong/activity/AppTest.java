package magic.yuyong.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import magic.yuyong.util.UrlLoader;

/**
 * Runs the app in Robolectric against the stand-in server: the one given by -Dweibo.api, else
 * one started here on a free port before the application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	{
		// A phone opens in touch mode, where no list row is selected: out of it, the home list's
		// footer, laid out before page 1, stays selected and pulls page 2 in at once.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	@BeforeClass
	public static void startServer() throws IOException {
		if (System.getProperty("weibo.api") == null) {
			System.setProperty("weibo.api", "http://127.0.0.1:"
					+ server.ApiServer.start(0).getAddress().getPort() + "/");
		}
	}

	static String api() {
		return System.getProperty("weibo.api");
	}

	static String get(String path) throws IOException {
		return new String(UrlLoader.load(api() + path), "UTF-8");
	}

	static void post(String path, String body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(api() + path).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		c.getResponseCode();
	}

	/**
	 * Runs the main looper, and lets the app's requests finish, until the condition holds.
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void swipe(View view, float fromX, float toX) {
		touch(view, MotionEvent.ACTION_DOWN, fromX, 10);
		touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10);
		touch(view, MotionEvent.ACTION_UP, toX, 10);
	}

	/**
	 * Scrolls the list to its end, then drags the pull view up past its footer text and lets go.
	 */
	static void pull(View pullView, ListView list) throws Exception {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		touch(pullView, MotionEvent.ACTION_DOWN, 100, 300);
		for (int y = 280; y > 0; y -= 40) {
			touch(pullView, MotionEvent.ACTION_MOVE, 100, y);
		}
		touch(pullView, MotionEvent.ACTION_UP, 100, 0);
	}
}
