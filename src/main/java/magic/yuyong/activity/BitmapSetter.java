package magic.yuyong.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Sets a decoded bitmap on its view; posted to the UI thread.
 */
class BitmapSetter implements Runnable {
	private final View view;
	private final Bitmap bitmap;

	BitmapSetter(Activity activity, View view, Bitmap bitmap) {
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		((ImageView) view).setImageBitmap(bitmap);
	}
}
