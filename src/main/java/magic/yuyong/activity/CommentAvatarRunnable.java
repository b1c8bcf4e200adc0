/*
 * Puts a decoded avatar bitmap on its view for the comment screen; BitmapSetter does the work.
 */
package magic.yuyong.activity;

import android.graphics.Bitmap;
import android.view.View;

class CommentAvatarRunnable extends BitmapSetter {
	CommentAvatarRunnable(CommentActivity activity, View view, Bitmap bitmap) {
		super(activity, view, bitmap);
	}
}
