/*
 * A scroll view that stacks an observer view and a loading footer in one vertical container. It
 * reports each scroll offset to the observer and asks a listener for more content when scrolled to
 * the bottom. setScrollObserver must run before any scrolling or use of the footer, because
 * onScrollChanged and setFooterVisible rely on what it sets.
 */
package magic.yuyong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import magic.yuyong.R;

public class PhotoScrollView extends ScrollView {

	private ScrollObserver scrollObserver;
	private View headerView;
	View footerView;
	private LoadMoreListener scrollListener;
	private LinearLayout container;

	public PhotoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PhotoScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * ScrollView takes a single child, so all content goes into this vertical container.
	 */
	private void init() {
		setVerticalFadingEdgeEnabled(false);
		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams logParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(container, logParams);
	}

	public final LoadMoreListener getScrollListener() {
		return scrollListener;
	}

	public final void setScrollListener(LoadMoreListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public final void setScrollObserver(ScrollObserver scrollObserver) {
		// Rebuilds the container from scratch. Old views are removed, the observer gets a
		// reference back to this view, and a newly inflated footer is added hidden while keeping
		// its space.
		container.removeAllViews();
		headerView = null;
		this.scrollObserver = scrollObserver;
		footerView = null;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if (headerView != null) {
			container.addView(headerView, params);
		}
		if (this.scrollObserver != null) {
			container.addView(scrollObserver, params);
			this.scrollObserver.setPhotoScrollView(this);
		}
		if (footerView != null) {
			container.addView(footerView, params);
			return;
		}
		footerView = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.photo_list_load, null);
		container.addView(footerView, params);
		footerView.setVisibility(View.INVISIBLE);
	}

	public final void setFooterVisible(boolean visible) {
		final int visibility = visible ? VISIBLE : INVISIBLE;
		// The change is applied by FooterVisibilityTask when the footer runs the posted task.
		// footerView stays null until setScrollObserver has run.
		footerView.post(new FooterVisibilityTask(this, visibility));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		scrollObserver.onParentScrolled(t);
		// The bottom is reached when the scrolled top plus the visible height exactly equals the
		// container's height. Each scroll change landing there calls onLoadMore.
		boolean isScrollToBottom = getScrollY() + getHeight() == getChildAt(0)
				.getHeight();
		if (isScrollToBottom) {
			if (scrollListener != null) {
				scrollListener.onLoadMore();
			}
		}
	}

}
