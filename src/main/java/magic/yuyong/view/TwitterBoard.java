package magic.yuyong.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flip board of the favorites and profile screens.
 */
public class TwitterBoard extends FlipBoard {
	public TwitterBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
