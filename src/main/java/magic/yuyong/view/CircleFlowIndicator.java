package magic.yuyong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import magic.yuyong.R;

/**
 * Presents a Circle Indicator which is separated in bullets
 */
public class CircleFlowIndicator extends View implements FlowListener,
		Animation.AnimationListener {
	/* Start attributes from attrs.xml */
	private float radius = 4.0f;

	int fadeDuration = 0;

	Animation fadeAnimation;

	/* End attributes from attrs.xml */

	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ViewFlow viewFlow;

	/* the current scroll of the indicator, left aligned */
	private int currentPage = 0;

	private IndicatorFadeTask fadeTask;

	/**
	 * only exists for custom setup be able to bind the animation listener to
	 * this indicator
	 */
	public Animation.AnimationListener animationListener = this;

	private boolean autoHide = false;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		/* Load styles from resource xml */
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircleFlowIndicator);
		// The defaults give a filled white active bullet, an outlined translucent inactive one,
		// radius 4 and no fading.
		final int activeType = a.getInt(R.styleable.CircleFlowIndicator_activeType, 1);
		final int activeColor = a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF);
		final int inactiveType = a.getInt(R.styleable.CircleFlowIndicator_inactiveType, 0);
		final int inactiveColor = a.getColor(R.styleable.CircleFlowIndicator_inactiveColor,
				0x44FFFFFF);

		radius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4.0f);

		fadeDuration = a.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
		autoHide = a.getBoolean(R.styleable.CircleFlowIndicator_autoHide, false);
		/* Load styles from xml end */

		/* Apply the initial setting */
		switch (inactiveType) {
		// Any inactive type other than 1 draws an outline. An active type other than 0 or 1 keeps
		// Paint's default FILL.
		default:
			inactivePaint.setStyle(Paint.Style.STROKE);
			break;
		case 1:
			inactivePaint.setStyle(Paint.Style.FILL);
			break;
		}
		inactivePaint.setColor(inactiveColor);
		switch (activeType) {
		case 0:
			activePaint.setStyle(Paint.Style.STROKE);
			break;
		case 1:
			activePaint.setStyle(Paint.Style.FILL);
			break;
		}
		activePaint.setColor(activeColor);
		/* apply end */
	}

	@Override
	public final void onScrolled(int h) {
	}

	@Override
	public final void setViewFlow(ViewFlow view) {

		startFadeTask();

		this.viewFlow = view;

		invalidate();
	}

	@Override
	public final void onPageSelected(int position) {
		// Shows the indicator again after a fade has set it GONE.
		setVisibility(View.VISIBLE);

		startFadeTask();
		currentPage = position;
		invalidate();
	}

	/* Fade START */

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.animation.Animation.AnimationListener#onAnimationStart(android
	 * .view.animation.Animation)
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		return;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.animation.Animation.AnimationListener#onAnimationEnd(android
	 * .view.animation.Animation)
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// fillAfter leaves the view transparent, and GONE then frees its space.
		this.setVisibility(View.GONE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.animation.Animation.AnimationListener#onAnimationRepeat(android
	 * .view.animation.Animation)
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {
		return;
	}

	/**
	 * Starts a new Fade TimerTask for this Indicator if fadeDuration is
	 * positive; if there is already a running task, it is stopped instead
	 */
	private void startFadeTask() {
		// A fadeDuration of zero or less turns fading off.
		if (fadeDuration <= 0) {
			return;
		}
		// stop() only clears the flag. A task already sleeping still wakes after its sleep and
		// runs onPostExecute, and the next call starts a new task.
		if (fadeTask != null && fadeTask.running) {
			fadeTask.stop();
		} else {
			fadeTask = new IndicatorFadeTask();
			fadeTask.execute();
		}
	}

	/* Fade END */

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Without a ViewFlow three bullets are used, the same as in onMeasure.
		final int count = viewFlow != null ? viewFlow.getViewsCount() : 3;

		// Bullets are spaced 3 × radius apart: one diameter plus a radius gap. With radius 4 the
		// centres are at padding + 4, 16 and 28.
		final float diameter = radius * 2;
		final float circleSpacing = diameter + radius;

		/* First draw all Bullets */
		// Loop the count, and move the start Translate for every draw
		int start = this.getPaddingLeft();
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(start + radius + (i * circleSpacing), getPaddingTop() + radius,
					radius, inactivePaint);
		}

		/*
		 * Then draw the active one, at the current page's bullet
		 */
		float offset = currentPage * circleSpacing;
		canvas.drawCircle(start + radius + offset, getPaddingTop() + radius, radius,
				activePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredHeight, measuredWidth;
		final int count = viewFlow != null ? viewFlow.getViewsCount() : 3;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		if (widthMode == MeasureSpec.EXACTLY) {
			// Parent has told us how big to be. So be it.
			measuredWidth = widthSize;
		} else {
			// Calculate the width according the views count
			measuredWidth = (int) (getPaddingLeft() + getPaddingRight()
					+ (count * 2 * radius) + (count - 1) * radius + 1);
			// Respect AT_MOST value if that was what is called for by
			// measureSpec
			if (widthMode == MeasureSpec.AT_MOST) {
				measuredWidth = Math.min(measuredWidth, widthSize);
			}
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (heightMode == MeasureSpec.EXACTLY) {

			// We were told how big to be
			measuredHeight = heightSize;
		} else {
			// Measure the height
			measuredHeight = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);

			// Respect AT_MOST value if that was what is called for by
			// measureSpec
			if (heightMode == MeasureSpec.AT_MOST) {
				measuredHeight = Math.min(measuredHeight, heightSize);
			}
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * A TimerTask, that fades this Indicator out, by using a
	 * FadeoutAnimation-Object
	 */
	private class IndicatorFadeTask extends AsyncTask<Void, Integer, Void> {

		public boolean running = true;

		@Override
		protected Void doInBackground(Void... params) {

			try {
				while (running) {
					// It sleeps once: running is cleared after the first pass.
					Thread.sleep(fadeDuration);
					running = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Without autoHide or a listener the task only waits and the indicator stays visible.
			if (animationListener == null || !autoHide) {
				return;
			}

			/* restore the animation */
			fadeAnimation = new AlphaAnimation(1f, 0f);
			// The fade itself always lasts 500 ms. fadeDuration is only the delay before it
			// starts.
			fadeAnimation.setDuration(500);
			fadeAnimation.setFillEnabled(true);
			fadeAnimation.setFillAfter(true);
			fadeAnimation.setAnimationListener(animationListener);
			startAnimation(fadeAnimation);

		}

		/**
		 * stops this current task
		 */
		public void stop() {
			running = false;
		}

	}
}
