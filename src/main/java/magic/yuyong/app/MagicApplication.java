/*
 * Creates the one app-wide TwitterCache at startup and starts its first refresh. The Application
 * is exposed through a static field that onCreate sets, so other code can reach the cache.
 */
package magic.yuyong.app;

import android.app.Application;

/**
 * 应用入口：持有微博图片缓存，启动时在后台刷新它。
 * 
 */
public class MagicApplication extends Application {
	private static MagicApplication instance;

	private TwitterCache twitterCache;

	public static MagicApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// getInstance returns null until this line has run.
		instance = this;
		twitterCache = new TwitterCache(this);
		twitterCache.refresh();
	}

	public TwitterCache getTwitterCache() {
		return twitterCache;
	}
}
