/*
 * Keeps a list of tweets and the index of the one shown, and renders that one as its own text
 * through show. Touch releases and the public calls move the index, and each change ends in show,
 * which also shows the FlipBoardBg only while the list has tweets. setFlipBoardBg must come before
 * any other call that reaches show, since show sets that view's visibility.
 */
package magic.yuyong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import magic.yuyong.model.Twitter;

/**
 * 翻页板：一页一条微博，向左滑动向前翻页，向右滑动向后翻页。
 * 
 */
public class FlipBoard extends TextView {
	private static final int SLOP = 20;

	/**
	 * Raw list: show casts the current entry to Twitter, so any other object fails only when it is
	 * shown.
	 */
	private List twitters = new ArrayList();
	private int current;
	private float downX;
	private FlipBoardBg flipBoardBg;
	private PageChangeListener pageChangeListener;

	public FlipBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setFlipBoardBg(FlipBoardBg flipBoardBg) {
		this.flipBoardBg = flipBoardBg;
		show();
	}

	public final void setPageChangeListener(PageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	public final void setTwitters(List tweets) {
		clear();
		addTwitters(tweets);
	}

	public final void addTwitters(List tweets) {
		twitters.addAll(tweets);
		show();
	}

	public final void clear() {
		twitters.clear();
		// Resetting to 0 keeps the index inside the next list once tweets are added.
		current = 0;
		show();
	}

	public final void flipBack() {
		if (current > 0) {
			current--;
			show();
		}
	}

	/**
	 * Turns to the next page; at the last page it stays, and the listener hears old == current.
	 */
	public final void flipForward() {
		int old = current;
		// With an empty list the bound is -1, so current stays 0; the listener still hears 0 and
		// 0.
		if (current < twitters.size() - 1) {
			current++;
			show();
		}
		if (pageChangeListener != null) {
			pageChangeListener.onPageChanged(old, current);
		}
	}

	private void show() {
		if (twitters.size() == 0) {
			setText("");
		} else {
			Twitter t = (Twitter) twitters.get(current);
			// A tweet by lily at 2012-05-01 23:43 starts with "lily  2012-05-01 23:43", two spaces
			// between, then a blank line before the text; the tests match this prefix.
			setText(t.getUser().getName() + "  " + t.getCreatedAt() + "\n\n" + t.getText());
		}
		flipBoardBg.setVisibility(twitters.size() == 0 ? INVISIBLE : VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Example: down at x 250, up at 50 gives -200, under -20, so the board flips forward;
			// a release within 20 pixels either way does nothing.
			if (event.getX() - downX < -SLOP) {
				flipForward();
			} else if (event.getX() - downX > SLOP) {
				flipBack();
			}
		}
		// Returning true for every event keeps the gesture here, so the ACTION_UP arrives after
		// the ACTION_DOWN.
		return true;
	}
}
