/*
 * Builds every page in the constructor from R.array.channels and adds the pages as children of the
 * ViewFlow. The indicator is attached later through ViewFlow's a(FlowListener), and a click
 * listener by walking every page's items.
 */
package magic.yuyong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import magic.yuyong.R;

/**
 * 频道桌面：频道按页排列，每页四个，左右滑动翻页。每个频道的 tag 是它在 R.array.channels 中的序号。
 * 
 */
public class DeskView extends ViewFlow {
	private static final int ITEMS_PER_PAGE = 4;

	public DeskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		String[] channels = getResources().getStringArray(R.array.channels);
		LinearLayout page = null;
		for (int i = 0; i < channels.length; i++) {
			// A new page starts at index 0, 4, 8 and so on; eleven channels give pages of 4, 4 and
			// 3 items.
			if (i % ITEMS_PER_PAGE == 0) {
				page = new LinearLayout(context);
				page.setOrientation(LinearLayout.VERTICAL);
				addView(page);
			}
			TextView item = new TextView(context);
			item.setText(channels[i]);
			item.setTag(i);
			item.setGravity(Gravity.CENTER);
			item.setBackgroundResource(R.drawable.button);
			// Height 0 with weight 1 shares the page height equally, so a last page of 3 items
			// gives each item a third of it.
			page.addView(item, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	public final void setIndicatorView(IndicatorView indicatorView) {
		a(indicatorView);
	}

	/**
	 * Reaches only the items built in the constructor, two levels down: the pages, then their
	 * items.
	 */
	public final void setItemClickListener(OnClickListener listener) {
		for (int i = 0; i < getChildCount(); i++) {
			ViewGroup page = (ViewGroup) getChildAt(i);
			for (int j = 0; j < page.getChildCount(); j++) {
				page.getChildAt(j).setOnClickListener(listener);
			}
		}
	}
}
