/*
 * Plain stand-in for the analytics SDK (not rebuilt): BaseActivity reports each pause and resume,
 * and this keeps no record of them.
 */
package com.umeng.a;

import android.content.Context;

public class a {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
