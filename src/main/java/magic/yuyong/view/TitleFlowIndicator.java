/*
 * Sets its text to the title that the TimeLineAdapter gives for each selected page; scroll offsets
 * and the attach call are ignored.
 */
package magic.yuyong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import magic.yuyong.adapter.TimeLineAdapter;

/**
 * 显示 ViewFlow 当前页的标题。
 * 
 */
public class TitleFlowIndicator extends TextView implements FlowListener {
	private TimeLineAdapter adapter;

	public TitleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void a(TimeLineAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onScrolled(int h) {
	}

	@Override
	public final void setViewFlow(ViewFlow view) {
	}

	/**
	 * a must come before the ViewFlow attaches this listener, because attaching calls
	 * onPageSelected at once and adapter would still be null.
	 */
	@Override
	public final void onPageSelected(int position) {
		setText(adapter.getTitle(position));
	}
}
