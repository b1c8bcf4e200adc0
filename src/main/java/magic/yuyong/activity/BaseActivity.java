/*
 * Base activity that passes itself to com.umeng.a.a.a after the framework's pause handling and to
 * com.umeng.a.a.b after its resume handling.
 */
package magic.yuyong.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
	@Override
	protected void onPause() {
		super.onPause();

		com.umeng.a.a.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		com.umeng.a.a.b(this);
	}
}
