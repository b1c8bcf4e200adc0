/*
 * A TextView whose setContent sets the given string as is, adding no formatting of its own.
 */
package magic.yuyong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 微博正文。
 * 
 */
public class TwitterContent extends TextView {
	public TwitterContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setContent(String text) {
		setText(text);
	}
}
