/*
 * Stand-in for the microblog SDK's WeiboParameters (the SDK is served by no registry): the ordered
 * request parameters. A null value is left out of the request.
 */
package com.weibo.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WeiboParameters {
	private List<String[]> params = new ArrayList<String[]>();

	public void add(String key, String value) {
		if (value != null) {
			params.add(new String[] { key, value });
		}
	}

	public void clear() {
		params.clear();
	}

	/**
	 * key=value pairs joined by '&', URL-encoded as UTF-8.
	 */
	String encode() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(p[1], "UTF-8"));
		}
		return sb.toString();
	}
}
