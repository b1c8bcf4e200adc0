/*
 * Lays every child side by side at exactly this view's size and shows one by scrolling to page
 * times width. currentPage is the only state kept between layouts, and each layout scrolls back to
 * it. A sideways move past 20 pixels is intercepted from the children, and each release steps at
 * most one page and tells the FlowListener the new offset and page.
 */
package magic.yuyong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 横向排列多个页面，一次显示一页；左右滑动翻页，并通知 FlowListener。
 * 
 */
public class ViewFlow extends ViewGroup {
	private static final int SLOP = 20;

	private int currentPage;
	private float downX;
	private FlowListener flowListener;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * One page for each item of the adapter; page initial is shown first.
	 */
	public final void a(Adapter adapter, int initial) {
		// Clearing first makes a second call replace the pages instead of appending to them.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		// Before the first layout getWidth is 0, so this scroll goes to 0, and onLayout moves to
		// the page once the width is known.
		setPage(initial);
	}

	/**
	 * Attaching reports the current page at once, so the listener is right without waiting for a
	 * turn.
	 */
	public final void a(FlowListener listener) {
		flowListener = listener;
		listener.setViewFlow(this);
		listener.onPageSelected(currentPage);
	}

	public final int getViewsCount() {
		return getChildCount();
	}

	private void setPage(int page) {
		currentPage = page;
		// Example: page 2 on a 480-pixel-wide view scrolls to x 960, the left edge of the third
		// child.
		scrollTo(page * getWidth(), 0);
		if (flowListener != null) {
			flowListener.onScrolled(getScrollX());
			flowListener.onPageSelected(page);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// EXACTLY with this view's own measured size makes each page fill the whole flow.
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// The offset depends on the width, so a size change would leave a stale offset without
		// this scroll.
		scrollTo(currentPage * width, 0);
	}

	/**
	 * A sideways drag is taken from the pages, which keep taps and vertical scrolling.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		}
		// DOWN is never intercepted, so the child still gets it; recording downX here lets
		// onTouchEvent, which then sees no DOWN, measure the drag from it.
		return event.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getX() - downX) > SLOP;
	}

	/**
	 * Dragging left turns to the next page, right to the previous one.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// dx is taken before downX changes; for a DOWN it is stale but unused.
		float dx = event.getX() - downX;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// The bounds keep the page within the first and last child, so a drag past either end
			// changes nothing.
			if (dx < -SLOP && currentPage < getChildCount() - 1) {
				setPage(currentPage + 1);
			} else if (dx > SLOP && currentPage > 0) {
				setPage(currentPage - 1);
			}
		}
		return true;
	}
}
