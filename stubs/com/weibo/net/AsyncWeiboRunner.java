/*
 * Stand-in for the microblog SDK's AsyncWeiboRunner: runs one API request on its own thread with
 * real HTTP and tells the listener. The server's address is the system property weibo.api
 * (default http://127.0.0.1:8080/), where stubs/server/ApiServer answers.
 */
package com.weibo.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {

	public interface RequestListener {
		void onComplete(String response);

		void onIOException(IOException e);

		void onError(WeiboException e);
	}

	/**
	 * Requests apiPath (e.g. "statuses/home_timeline.json") with GET or POST. An answer holding
	 * error_code goes to onError, a failed connection to onIOException.
	 */
	public static void request(final String apiPath, WeiboParameters params,
			final String httpMethod, final RequestListener listener) {
		final String query;
		try {
			query = params.encode();
		} catch (IOException e) {
			listener.onIOException(e);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					String response = openUrl(apiPath, query, httpMethod);
					JSONObject json = new JSONObject(response);
					if (json.has("error_code")) {
						listener.onError(new WeiboException(json.optString("error"), json
								.getInt("error_code")));
					} else {
						listener.onComplete(response);
					}
				} catch (IOException e) {
					listener.onIOException(e);
				} catch (JSONException e) {
					listener.onError(new WeiboException(e.getMessage(), -1));
				}
			}
		}.start();
	}

	private static String openUrl(String apiPath, String query, String httpMethod)
			throws IOException {
		String url = System.getProperty("weibo.api", "http://127.0.0.1:8080/") + apiPath;
		boolean post = "POST".equals(httpMethod);
		HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url + "?" + query)
				.openConnection();
		if (post) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(query.getBytes("UTF-8"));
			out.close();
		}
		InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn
				.getInputStream();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			buffer.write(b, 0, n);
		}
		in.close();
		return buffer.toString("UTF-8");
	}
}
