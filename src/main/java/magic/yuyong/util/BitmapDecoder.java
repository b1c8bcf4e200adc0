/*
 * Turns raw bytes or a file into a Bitmap through BitmapFactory, in two static calls.
 */
package magic.yuyong.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 解码图片，无法解码时返回 null。
 * 
 */
public class BitmapDecoder {
	public static Bitmap decode(byte[] data, Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The config is a preference that BitmapFactory may not honour; data must be non-null,
		// since its length is read first.
		options.inPreferredConfig = config;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	public static Bitmap decode(File file) {
		return BitmapFactory.decodeFile(file.getPath());
	}
}
