/*
 * Reads everything a URL serves into memory and returns it as one array.
 */
package magic.yuyong.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 下载图片等资源的全部字节。
 * 
 */
public class UrlLoader {
	public static byte[] load(String url) throws IOException {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read gives -1 only at end of stream; each pass writes just the n bytes read, so a short
		// last read copies no stale bytes from the 4096-byte buffer.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
