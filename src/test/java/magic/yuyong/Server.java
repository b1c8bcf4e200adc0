package magic.yuyong;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Points the app at the stand-in server: the one given by -Dweibo.api, else one started here on
 * a free port for the whole run.
 */
public class Server {
	static {
		if (System.getProperty("weibo.api") == null) {
			try {
				System.setProperty("weibo.api", "http://127.0.0.1:"
						+ server.ApiServer.start(0).getAddress().getPort() + "/");
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static String api() {
		return System.getProperty("weibo.api");
	}

	/**
	 * Runs the main looper and lets the app's requests finish until the condition holds.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
