package magic.yuyong.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The content that PhotoScrollView's caller hands in; it hears of each scroll of its parent.
 */
public abstract class ScrollObserver extends LinearLayout {
	public ScrollObserver(Context context) {
		super(context);
	}

	public abstract void setPhotoScrollView(PhotoScrollView photoScrollView);

	public abstract void onParentScrolled(int scrollY);
}
