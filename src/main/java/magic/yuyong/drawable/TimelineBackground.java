/*
 * A ColorDrawable of one fixed color, given as an ARGB value to the constructor.
 */
package magic.yuyong.drawable;

import android.graphics.drawable.ColorDrawable;

/**
 * 时间线界面的背景。
 * 
 */
public class TimelineBackground extends ColorDrawable {
	public TimelineBackground() {
		super(0xFFF6F7F9);
	}
}
