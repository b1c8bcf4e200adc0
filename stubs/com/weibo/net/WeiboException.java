/*
 * Stand-in for the microblog SDK's WeiboException: an error answer of the API, with its error_code.
 */
package com.weibo.net;

public class WeiboException extends Exception {
	private int statusCode = -1;

	public WeiboException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
