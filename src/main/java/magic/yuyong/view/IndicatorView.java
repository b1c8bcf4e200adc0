/*
 * Adds only the XML constructor to CircleFlowIndicator, whose drawing it uses unchanged.
 */
package magic.yuyong.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 频道桌面的页面指示器：页数和当前页，画成圆点。
 * 
 */
public class IndicatorView extends CircleFlowIndicator {
	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
