/*
 * Joins a name to the cache directory of the application object that MagicApplication.getInstance
 * returns.
 */
package magic.yuyong.util;

import java.io.File;

import magic.yuyong.app.MagicApplication;

/**
 * 文件名在应用缓存目录中的路径。
 * 
 */
public class StringEncoder {
	public static String toFilePath(String name) {
		return new File(MagicApplication.getInstance().getCacheDir(), name).getPath();
	}
}
