/*
 * Encodes bytes in one static call; NO_WRAP keeps the whole result on one line, so no newline
 * reaches a name.
 */
package magic.yuyong.util;

import android.util.Base64;

/**
 * 把字节编码为可以做文件名的字符串（URL 安全的 Base64）。
 * 
 */
public class BytesEncoder {
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}
}
