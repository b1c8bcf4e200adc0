/*
 * A plain View with no drawing of its own; FlipBoard only toggles its visibility.
 */
package magic.yuyong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 翻页板背后的面板，板上有微博时显示。
 * 
 */
public class FlipBoardBg extends View {
	public FlipBoardBg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
