/*
 * Puts a decoded avatar bitmap on its view for the comments-to-me screen; BitmapSetter does the
 * work.
 */
package magic.yuyong.activity;

import android.graphics.Bitmap;
import android.view.View;

class CommentMeAvatarRunnable extends BitmapSetter {
	CommentMeAvatarRunnable(CommentMeActivity activity, View view, Bitmap bitmap) {
		super(activity, view, bitmap);
	}
}
