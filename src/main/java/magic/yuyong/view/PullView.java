/*
 * Wraps one scrolling list or scroll view and adds a pull-up footer below it. Once the content is
 * at its end, dragging further up scrolls this group itself to reveal the footer, and releasing
 * past a threshold notifies a listener. state moves from 0 to 1 when the footer text is passed, to
 * 2 on release, and back to 0 through onRefreshComplete. onInterceptTouchEvent hands the gesture
 * to onTouchEvent, whose detector drives onScroll. settle starts the Scroller and computeScroll
 * animates it.
 */
package magic.yuyong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import magic.yuyong.R;

public class PullView extends ViewGroup implements GestureDetector.OnGestureListener {

	private Scroller scroller;
	private GestureDetector gestureDetector;
	private TextView footerText;
	private View footerView;

	// 回弹动画的基准时长，按回弹距离缩放
	private int animDuration = 1000;
	// 松开恢复动画，设置为500
	private int resetDuration = 500;
	// 最小位移判断值
	private int touchSlop = 5;
	/**
	 * Y of the last DOWN; upward moves are measured from this value.
	 */
	private float lastTouchY;
	// 可滚动的内容 view
	private View scrollChild;
	// 当前状态：0 未拉到位，1 已拉到位，2 已松开并通知监听器
	private int state = 0;
	private PullListener refreshListener;

	public PullView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The footer is added first, so addView leaves room for only one content child.
		footerView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pull_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.pull_footer_text);
		updateText();
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(this);
		addView(footerView);
	}

	private void updateText() {
		if (state == 0) {
			footerText.setText(R.string.pull_text_refresh);
		} else if (state == 1) {
			footerText.setText(R.string.pull_text_newversion);
		}
	}

	/**
	 * Runs on release. In state 1 it snaps to the footer text's bottom, taking time in proportion
	 * to the distance: footer 200, scrollY 150 and text bottom 100 give distance 50 and
	 * 1000*50/200 = 250 ms. It then shows the updated text and calls onRefresh. In state 0 it
	 * scrolls back to 0; in state 2 it does nothing.
	 */
	private void settle() {
		int scrollY = getScrollY();
		if (state == 1) {
			state = 2;
			int distance = scrollY - footerText.getBottom();
			int dura = (int) (((float) (animDuration * Math.abs(distance))) / footerView
					.getHeight());
			scroller.startScroll(0, scrollY, 0, -distance, dura);
			invalidate();
			footerText.setText(R.string.pull_text_updated);
			if (refreshListener != null) {
				refreshListener.onRefresh();
			}
		} else if (state == 0) {
			scroller.startScroll(0, scrollY, 0, -scrollY, resetDuration);
			invalidate();
		}
	}

	/**
	 * state is reset before settle so that settle scrolls back to 0, and updateText restores the
	 * pull prompt.
	 */
	public final void onRefreshComplete() {
		state = 0;
		settle();
		updateText();
	}

	public final void setRefreshListener(PullListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		// Children past two are ignored. Only a ScrollView, ListView or GridView is recorded as
		// scrollChild.
		if (getChildCount() == 2) {
			return;
		}
		// 只能有两个view，把prop view 赋初值然后添加到显示树
		if ((child instanceof ScrollView) || (child instanceof ListView)
				|| (child instanceof GridView)) {
			scrollChild = child;
		}
		super.addView(child, index, params);
	}

	@Override
	public void computeScroll() {
		// Each frame while the Scroller runs, moves to its current y and requests another frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			invalidate();
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// After release and until onRefreshComplete, touches reach the children without being
		// intercepted.
		if (state == 2) {
			return false;
		}
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only an upward move of more than touchSlop from the DOWN position counts as a
			// possible pull.
			if (y < (lastTouchY - touchSlop)) {
				// 向上滑动，并且要滑动到最后
				boolean canScroll = false;
				if (scrollChild instanceof AbsListView) {
					final AbsListView absListView = (AbsListView) scrollChild;
					// A list is at its end when its last item is visible and the item's bottom on
					// screen is not below the list's bottom.
					if (absListView.getCount() == 0) {// 列表为空，已在底部
						canScroll = true;
					} else if (absListView.getLastVisiblePosition() == absListView
							.getCount() - 1) {
						View lastView = absListView.getChildAt(absListView
								.getChildCount() - 1);
						int[] vItem = new int[2];
						lastView.getLocationOnScreen(vItem);
						int[] vParentItem = new int[2];
						absListView.getLocationOnScreen(vParentItem);
						if (lastView.getHeight() + vItem[1] <= absListView
								.getHeight() + vParentItem[1]) {
							canScroll = true;
						} else {
							canScroll = false;
						}
					}
				} else if (scrollChild instanceof ScrollView) {
					ScrollView scrollView = (ScrollView) scrollChild;
					// A scroll view is at its end when its scrolled top plus its height equals its
					// content height.
					if (scrollView.getScrollY() + scrollView.getHeight() == scrollView
							.getChildAt(0).getHeight()) {
						canScroll = true;
					}
				} else {
					canScroll = false;
				}
				if (canScroll) {// 拦截touch事件后，又通过touchevent操作
					// The detector never saw this gesture's DOWN, so the MOVE is relabelled as
					// DOWN to start tracking from here. Returning true sends the rest of the
					// gesture to onTouchEvent.
					event.setAction(MotionEvent.ACTION_DOWN);
					onTouchEvent(event);
					return true;
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (footerView != null) {
			// The footer sits just below the visible area, so it appears only when this group
			// scrolls up.
			footerView.layout(0, getHeight(), getWidth(), getHeight()
					+ footerView.getMeasuredHeight());
		}
		if (scrollChild != null) {
			scrollChild.layout(0, 0, getWidth(),
					scrollChild.getMeasuredHeight());
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeW = MeasureSpec.getSize(widthMeasureSpec);
		int sizeH = MeasureSpec.getSize(heightMeasureSpec);
		// scrollChild is measured without a null check, so the content child must be one of the
		// types addView records.
		measureChild(scrollChild, widthMeasureSpec, heightMeasureSpec);
		footerView.measure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(sizeW, sizeH);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		float scaleY;
		// The drag is damped. Moving up, the step shrinks in proportion to the footer height still
		// hidden: footer 200, scrollY 100 and a step of 10 give 100/200*10 = 5. Moving down, the
		// step shrinks in proportion to scrollY, and the scroll is cut off at 0.
		if (distanceY > 0) {
			// 上滚
			int remindH = footerView.getHeight() - getScrollY();
			scaleY = ((float) remindH / footerView.getHeight()) * distanceY;
		} else {
			// 下滚
			scaleY = ((float) getScrollY() / footerView.getHeight())
					* distanceY;
		}
		// 1.滚动的距离要缩放
		// 2.滚动后的位置不能小于0
		scrollBy(0, (int) (getScrollY() + scaleY <= 0 ? -getScrollY()
				: scaleY));
		// Passing the footer text's bottom in either direction flips state between 0 and 1 and
		// updates the prompt. Landing exactly on it changes nothing.
		int dis = footerText.getBottom();
		// 滚动超过了pull view的显示底部
		if (getScrollY() < dis && state == 1) {
			state = 0;
			updateText();
		} else if (getScrollY() > dis && state == 0) {
			state = 1;
			updateText();
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A release calls settle; every other event goes to the detector, which calls onScroll.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			settle();
		} else {
			return gestureDetector.onTouchEvent(event);
		}
		return true;
	}

}
