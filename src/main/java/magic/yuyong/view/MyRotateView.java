/*
 * Splits the view into four quadrants with two perpendicular lines through its centre, fills each
 * quadrant with its own picture, and lets the user drag any line end along the border. points
 * holds the centre at index 0, the ends of one line at 1 and 2, and the ends of the other line at
 * 3 and 4. updatePoint rebuilds all of them from the one moved end, using computeBorderPoints for
 * the perpendicular line. onDraw pairs the centre with one end of each line to get four triangles,
 * scales a picture over each triangle's box, and clips the picture to that triangle plus any
 * border corners it covers.
 */
package magic.yuyong.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import magic.yuyong.app.MagicApplication;
import magic.yuyong.model.Twitter;
import magic.yuyong.util.BitmapDecoder;
import magic.yuyong.util.BytesEncoder;
import magic.yuyong.util.StringEncoder;

/**
 * 两条过视图中心、互相垂直的直线把视图分成四块，每块裁剪显示一张图片。<br>
 * 拖动直线落在边界上的端点，另一条直线随之旋转。
 */
public class MyRotateView extends View {

	private int viewWidth;
	private int viewHeight;

	/**
	 * Filled by updatePoint; onDraw and onTouchEvent read every slot, so all five must be set once
	 * the view has a size.
	 */
	private Point[] points = new Point[5];// 中心点和四个端点
	/**
	 * Same object as points[selectedIndex], so onTouchEvent edits the stored end in place.
	 */
	private Point selectedPoint = null;// 当前所选择移动的点
	private int selectedIndex = -1;// 当前所选择的点的索引

	private Paint fillPaint;
	private Paint strokePaint;
	private Paint linePaint;

	/**
	 * Slot i holds the picture for quadrant i in onDraw; null slots are skipped.
	 */
	private String[] picPaths;
	private Bitmap[] clipBitmaps = new Bitmap[4];

	/**
	 * While true, touches neither select nor move ends; reset sets it back to false.
	 */
	private boolean locked = false;

	public MyRotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public MyRotateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	/**
	 * 加载图片，并按三个点围成区域的外接矩形缩放，使图片铺满该矩形。
	 * 
	 * @param path
	 *            图片文件路径
	 * @return 缩放后的图片，加载失败时为 null
	 */
	private Bitmap loadClippedBitmap(Point pointO, Point pointA, Point pointB,
			String path) {
		Bitmap src = BitmapDecoder.decode(new File(path));
		if (src == null) {
			return null;
		}
		Bitmap clipped = null;
		Rect destRect = computeClipRect(pointO, pointA, pointB);
		int destW = destRect.width();
		int destH = destRect.height();
		int srcW = src.getWidth();
		int srcH = src.getHeight();
		// Scales to cover the box rather than fit inside it: the side with the tighter ratio sets
		// the scale, so the other side overhangs. Example: box 400x200 (ratio 2) and picture
		// 100x100 (ratio 1) give scale 4 and a 400x400 result, of which drawClippedBitmap uses
		// only the top-left 400x200.
		double destRatio = 1.0f * destW / destH;
		double srcRatio = 1.0f * srcW / srcH;
		Matrix matrix;
		float scale;
		if (destRatio > srcRatio) {// 适应宽度,缩放原图到距阵中
			scale = 1.0f * destW / srcW;
			matrix = new Matrix();
			matrix.setValues(new float[] { scale, 0, 0, 0, scale, 0, 0, 0, 1 });
			clipped = Bitmap.createBitmap(src, 0, 0, srcW, srcH, matrix, true);
		} else {// 适应高度，缩放原图在举证中
			scale = 1.0f * destH / srcH;
			matrix = new Matrix();
			matrix.setValues(new float[] { scale, 0, 0, 0, scale, 0, 0, 0, 1 });
			clipped = Bitmap.createBitmap(src, 0, 0, srcW, srcH, matrix, true);
		}
		src.recycle();
		return clipped;
	}

	/**
	 * Returns the bounding box of triangle O, A, B in view coordinates. The box serves both as the
	 * scale target for the picture and as the area it is drawn into.
	 */
	private Rect computeClipRect(Point pointO, Point pointA, Point pointB) {
		int l = Math.min(Math.min(pointO.x, pointA.x), pointB.x);
		int r = Math.max(Math.max(pointO.x, pointA.x), pointB.x);
		int t = Math.min(Math.min(pointO.y, pointA.y), pointB.y);
		int b = Math.max(Math.max(pointO.y, pointA.y), pointB.y);
		Rect rect = new Rect(l, t, r, b);
		// The quadrant also owns the two corners on one side, so the box must reach that edge.
		// Example in a 400x800 view: O (200,400), A (0,100) and B (400,300) give top 100, bottom
		// 400 and centre 250. Since 250 is above 400, top becomes 0.
		if (l == 0 && r == viewWidth) {// 三角形横跨整个宽度时，矩形延伸到上边或下边
			if (rect.centerY() < (viewHeight >> 1)) {// 上半部分
				rect.top = Math.min(t, 0);
			} else {// 下半部分
				rect.bottom = Math.max(b, viewHeight);
			}
		}
		return rect;
	}

	/**
	 * 求过视图中心、垂直于两点连线的直线与视图边界的交点，只保留在视图范围内的点。
	 */
	private List computeBorderPoints(Point center, Point other) {
		List list = new ArrayList();
		// The slope is taken from the line through both arguments. updatePoint passes two ends of
		// one line, and that line runs through the centre, so the perpendicular built here also
		// runs through the view centre.
		float slopeK = (float) (other.y - center.y) / (other.x - center.x);
		slopeK = -1 / slopeK;
		Point leftPoint = new Point();
		leftPoint.x = 0;
		// Each of the four points is where the perpendicular meets one border line, solved from y
		// - h/2 = k(x - w/2) with the border's x or y held fixed.
		leftPoint.y = (int) ((viewHeight >> 1) - (viewWidth >> 1) * slopeK);
		list.add(leftPoint);
		Point rightPoint = new Point();
		rightPoint.x = viewWidth;
		rightPoint.y = (int) ((viewHeight >> 1) + (rightPoint.x - (viewWidth >> 1)) * slopeK);
		list.add(rightPoint);
		Point topPoint = new Point();
		topPoint.y = 0;
		topPoint.x = (int) ((viewWidth >> 1) - (viewHeight >> 1) / slopeK);
		list.add(topPoint);
		Point bottomPoint = new Point();
		bottomPoint.y = viewHeight;
		bottomPoint.x = (int) ((viewWidth >> 1) + (bottomPoint.y - (viewHeight >> 1)) / slopeK);
		list.add(bottomPoint);
		// i advances only when a point is kept, so no entry is skipped after a removal. Points
		// outside the view are dropped, and a corner hit can remain twice in the list.
		int i = 0;
		while (i < list.size()) {
			Point temp = (Point) list.get(i);
			if (temp.x <= viewWidth && temp.x >= 0 && temp.y <= viewHeight
					&& temp.y >= 0) {
				i++;
			} else {
				list.remove(i);
			}
		}
		return list;
	}

	private void drawClippedBitmap(Canvas canvas, Point pointO, Point pointA,
			Point pointB, Bitmap clipBitmap) {
		// A quadrant whose picture failed to load or was recycled is skipped, so only the lines
		// and markers show there.
		if (clipBitmap == null || clipBitmap.isRecycled()) {
			return;
		}
		Rect dest = computeClipRect(pointO, pointA, pointB);
		// The clip path walks O, then A, then any border corners between A and B, then B, so a
		// quadrant that wraps around corners is filled out to them.
		Path path = new Path();
		path.moveTo(pointO.x, pointO.y);
		path.lineTo(pointA.x, pointA.y);
		// A and B on the left and right edges means the quadrant holds a whole top or bottom side.
		// The two corners are added in the order that keeps the path running round from A to B.
		if (Math.abs(pointA.x - pointB.x) == viewWidth) {// 两点分别在左右两边
			if (dest.centerY() <= (viewHeight >> 1)) {// 中线上方情况
				if (pointA.x == 0) {// B点在屏幕右侧情况
					path.lineTo(0, 0);
					path.lineTo(viewWidth, 0);
				} else {// B点在屏幕左侧情况
					path.lineTo(viewWidth, 0);
					path.lineTo(0, 0);
				}
			} else {// 中线下方
				if (pointA.x != 0) {// B点在屏幕左侧情况
					path.lineTo(viewWidth, viewHeight);
					path.lineTo(0, viewHeight);
				} else {// B点在屏幕右侧情况
					path.lineTo(0, viewHeight);
					path.lineTo(viewWidth, viewHeight);
				}
			}
		} else {// 两点在相邻的两条边上，补上它们之间的角点
			if ((pointA.x == 0 && pointB.y == viewHeight)
					|| (pointB.x == 0 && pointA.y == viewHeight)) {
				path.lineTo(0, viewHeight);
			} else if ((pointA.x == 0 && pointB.y == 0)
					|| (pointB.x == 0 && pointA.y == 0)) {
				path.lineTo(0, 0);
			} else if ((pointA.y == 0 && pointB.x == viewWidth)
					|| (pointB.y == 0 && pointA.x == viewWidth)) {
				path.lineTo(viewWidth, 0);
			} else if ((pointA.x == viewWidth && pointB.y == viewHeight)
					|| (pointB.x == viewWidth && pointA.y == viewHeight)) {
				path.lineTo(viewWidth, viewHeight);
			}
		}
		path.lineTo(pointB.x, pointB.y);
		path.close();

		canvas.save();
		canvas.clipPath(path);
		// The source rect takes the top-left dest-sized part of the scaled picture and draws it
		// 1:1 into dest, cut to the path. save and restore keep this clip from reaching the next
		// quadrant.
		canvas.drawBitmap(clipBitmap, new Rect(0, 0, dest.width(),
				dest.height()), dest, null);
		canvas.restore();
	}

	/**
	 * Moves end index to p and rebuilds the other ends. The opposite end of the same line is p
	 * reflected through the centre, and the other line's ends come from computeBorderPoints. If p
	 * is not on a border, the opposite end keeps its old value.
	 */
	private void updatePoint(Point p, int index) {
		// The centre is created from the current size; onSizeChanged clears it so the centre
		// follows a resize.
		if (points[0] == null) {
			points[0] = new Point(viewWidth >> 1, viewHeight >> 1);
		}
		int px = p.x;
		int py = p.y;
		switch (index) {
		case 1: {
			points[1] = p;
			// Reflection through the centre maps (x, y) to (w - x, h - y); the edge checks only
			// choose which coordinate is pinned. Example in a 400x800 view: (0,300) gives
			// (400,500).
			if (px == 0) {
				points[2] = new Point(viewWidth, viewHeight - py);
			} else if (px == viewWidth) {
				points[2] = new Point(0, viewHeight - py);
			} else if (py == 0) {
				points[2] = new Point(viewWidth - px, viewHeight);
			} else if (py == viewHeight) {
				points[2] = new Point(viewWidth - px, 0);
			}
			List list = computeBorderPoints(points[1], points[2]);
			Point borderPoint = (Point) list.remove(0);
			// The sign of the cross product of (p2 - p1) and (border - p2) tells which side of the
			// 1-to-2 line the border point is on, so 3 and 4 keep fixed sides and the quadrant
			// pairs stay put. Example: for p1 (0,300) and p2 (400,500) the first border point is
			// (0,800). 400*300 - 200*(-400) = 200000, which is not below 0, so points[3] = (0,800)
			// and points[4] = (400,0).
			boolean lr = (points[2].x - points[1].x) * (borderPoint.y - points[2].y)
					- (points[2].y - points[1].y) * (borderPoint.x - points[2].x) < 0;
			if (lr) {// 按叉积的符号决定两个交点的顺序
				points[4] = borderPoint;
				points[3] = (Point) list.remove(0);
			} else {
				points[3] = borderPoint;
				points[4] = (Point) list.remove(0);
			}
			break;
		}
		case 2: {
			// Works like case 1 with ends 1 and 2 swapped. The perpendicular is still built from
			// the 1-to-2 line, so 3 and 4 are ordered the same way.
			points[2] = p;
			if (px == 0) {
				points[1] = new Point(viewWidth, viewHeight - py);
			} else if (px == viewWidth) {
				points[1] = new Point(0, viewHeight - py);
			} else if (py == 0) {
				points[1] = new Point(viewWidth - px, viewHeight);
			} else if (py == viewHeight) {
				points[1] = new Point(viewWidth - px, 0);
			}
			List list = computeBorderPoints(points[1], points[2]);
			Point borderPoint = (Point) list.remove(0);
			boolean lr = (points[2].x - points[1].x) * (borderPoint.y - points[2].y)
					- (points[2].y - points[1].y) * (borderPoint.x - points[2].x) < 0;
			if (lr) {// 按叉积的符号决定两个交点的顺序
				points[4] = borderPoint;
				points[3] = (Point) list.remove(0);
			} else {
				points[3] = borderPoint;
				points[4] = (Point) list.remove(0);
			}
			break;
		}
		case 3: {
			// Mirrors case 1 for the other line: 4 becomes the reflection of 3, and 1 and 2 are
			// rebuilt from the 3-to-4 line, ordered by the same cross-product test.
			points[3] = p;
			if (px == 0) {
				points[4] = new Point(viewWidth, viewHeight - py);
			} else if (px == viewWidth) {
				points[4] = new Point(0, viewHeight - py);
			} else if (py == 0) {
				points[4] = new Point(viewWidth - px, viewHeight);
			} else if (py == viewHeight) {
				points[4] = new Point(viewWidth - px, 0);
			}
			List list = computeBorderPoints(points[3], points[4]);
			Point borderPoint = (Point) list.remove(0);
			boolean lr = (points[4].x - points[3].x)
					* (borderPoint.y - points[4].y) - (points[4].y - points[3].y)
					* (borderPoint.x - points[4].x) < 0;
			if (lr) {// 按叉积的符号决定两个交点的顺序
				points[1] = borderPoint;
				points[2] = (Point) list.remove(0);
			} else {
				points[2] = borderPoint;
				points[1] = (Point) list.remove(0);
			}
			break;
		}
		case 4: {
			points[4] = p;
			if (px == 0) {
				points[3] = new Point(viewWidth, viewHeight - py);
			} else if (px == viewWidth) {
				points[3] = new Point(0, viewHeight - py);
			} else if (py == 0) {
				points[3] = new Point(viewWidth - px, viewHeight);
			} else if (py == viewHeight) {
				points[3] = new Point(viewWidth - px, 0);
			}
			List list = computeBorderPoints(points[3], points[4]);
			Point borderPoint = (Point) list.remove(0);
			boolean lr = (points[4].x - points[3].x)
					* (borderPoint.y - points[4].y) - (points[4].y - points[3].y)
					* (borderPoint.x - points[4].x) < 0;
			if (lr) {// 按叉积的符号决定两个交点的顺序
				points[1] = borderPoint;
				points[2] = (Point) list.remove(0);
			} else {
				points[2] = borderPoint;
				points[1] = (Point) list.remove(0);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * fillPaint and strokePaint draw each point marker as a dark disc with a white ring; linePaint
	 * draws the two dividing lines.
	 */
	private void initPaints() {
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(0xff333333);// 填充色
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(0xffffffff);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(4);
		linePaint = new Paint();
		linePaint.setStrokeWidth(5);
		linePaint.setAntiAlias(true);
		linePaint.setColor(0xffffffff);
	}

	/**
	 * 根据保存的 Twitter 列表生成四块区域各自的图片路径
	 * 
	 */
	private void loadPictures() {
		// A null or empty cache list leaves picPaths as it was.
		List twLst = MagicApplication.getInstance().getTwitterCache().getTwitters();
		if (twLst == null || twLst.size() == 0) {
			return;
		}
		picPaths = new String[4];
		String strEncode;
		// Each entry's picture URL is encoded into a cache file path, and list position i feeds
		// quadrant i.
		for (int i = 0; i < twLst.size(); i++) {
			Twitter t = (Twitter) twLst.get(i);
			strEncode = BytesEncoder.encode(t.getPicUrl().getBytes());
			picPaths[i] = StringEncoder.toFilePath(strEncode);
		}
	}

	private Point randomEdgePoint() {
		int x = 0, y = 0;
		// Picks one of the four edges evenly, then a random spot along it, so the result lies on
		// the border as updatePoint requires. It uses the stored size, so the size must already be
		// known.
		int posIndex = (int) (Math.random() * 4);
		switch (posIndex) {
		// position :0 left . 1 right . 2 top. 3 bottom
		case 0:
			y = (int) (Math.random() * viewHeight);
			break;
		case 1:
			x = viewWidth;
			y = (int) (Math.random() * viewHeight);
			break;
		case 2:
			x = (int) (Math.random() * viewWidth);
			break;
		case 3:
			y = viewHeight;
			x = (int) (Math.random() * viewWidth);
			break;
		default:
			break;
		}
		return new Point(x, y);
	}

	/**
	 * Starts over with a fresh random layout and picture list. postInvalidate allows this to be
	 * called from a thread other than the UI thread.
	 */
	public final void reset() {
		locked = false;
		updatePoint(randomEdgePoint(), 1);
		loadPictures();
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Every draw decodes and rescales all present pictures again from their files.
		if (picPaths == null || picPaths.length == 0) {
			Log.e("magic", getClass().getSimpleName()
					+ " : you should provide pic path !");
		} else {
			if (picPaths.length > 0 && picPaths[0] != null) {
				clipBitmaps[0] = loadClippedBitmap(points[0], points[1],
						points[3], picPaths[0]);
			}
			if (picPaths.length >= 2 && picPaths[1] != null) {
				clipBitmaps[1] = loadClippedBitmap(points[0], points[1],
						points[4], picPaths[1]);
			}
			if (picPaths.length >= 3 && picPaths[2] != null) {
				clipBitmaps[2] = loadClippedBitmap(points[0], points[2],
						points[3], picPaths[2]);
			}
			if (picPaths.length >= 4 && picPaths[3] != null) {
				clipBitmaps[3] = loadClippedBitmap(points[0], points[2],
						points[4], picPaths[3]);
			}
		}
		// The quadrants pair the centre with one end of each line: 1-3, 1-4, 2-3 and 2-4, matching
		// picPaths slots 0 to 3.
		drawClippedBitmap(canvas, points[0], points[1], points[3],
				clipBitmaps[0]);
		drawClippedBitmap(canvas, points[0], points[1], points[4],
				clipBitmaps[1]);
		drawClippedBitmap(canvas, points[0], points[2], points[3],
				clipBitmaps[2]);
		drawClippedBitmap(canvas, points[0], points[2], points[4],
				clipBitmaps[3]);

		canvas.drawLine(points[1].x, points[1].y, points[2].x, points[2].y,
				linePaint);
		canvas.drawLine(points[3].x, points[3].y, points[4].x, points[4].y,
				linePaint);
		// 画出中心点和各端点
		Point point;
		// Markers are drawn last so they sit above the pictures and lines.
		for (int i = 0; i < points.length; i++) {
			point = points[i];
			canvas.drawCircle(point.x, point.y, 10, fillPaint);
			canvas.drawCircle(point.x, point.y, 8, strokePaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		points[0] = null;// updatePoint puts the center in the middle of the new size
		// All five points are rebuilt for the new size, so the first onDraw finds them set.
		updatePoint(randomEdgePoint(), 1);
		loadPictures();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Point temp;
			if (!locked) {
				// The loop starts at 1 so the centre cannot be dragged. The first end whose
				// 120-pixel square holds the touch wins.
				for (int i = 1; i < points.length; i++) {
					temp = points[i];
					if (x > temp.x - 60 && x < temp.x + 60 && y > temp.y - 60
							&& y < temp.y + 60) {// 临界值60
						selectedPoint = temp;
						selectedIndex = i;
						break;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			selectedPoint = null;
			selectedIndex = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!locked && selectedPoint != null) {
				// The point stays on the border. On a side edge only y follows the finger, clamped
				// to the view. Within 30 px of a corner the point moves onto the top or bottom
				// edge and takes the finger's x. Example: a left-edge point dragged to y 20
				// becomes (touch x, 0), and the next block then slides it along the top edge.
				if (selectedPoint.x == 0 || selectedPoint.x == viewWidth) {// 点在左右边界
					selectedPoint.y = y;
					selectedPoint.y = Math.max(0, selectedPoint.y);
					selectedPoint.y = Math.min(viewHeight, selectedPoint.y);
					if (selectedPoint.y < 30) {
						selectedPoint.y = 0;
						selectedPoint.x = x;
					} else if (selectedPoint.y > viewHeight - 30) {
						selectedPoint.y = viewHeight;
						selectedPoint.x = x;
					}
					selectedPoint.x = Math.max(0, selectedPoint.x);
					selectedPoint.x = Math.min(viewWidth, selectedPoint.x);
				}
				if (selectedPoint.y == 0 || selectedPoint.y == viewHeight) {// 点在上下边界
					selectedPoint.x = x;
					selectedPoint.x = Math.max(0, selectedPoint.x);
					selectedPoint.x = Math.min(viewWidth, selectedPoint.x);
					if (selectedPoint.x < 30) {
						selectedPoint.x = 0;
						selectedPoint.y = y;
					} else if (selectedPoint.x > viewWidth - 30) {
						selectedPoint.x = viewWidth;
						selectedPoint.y = y;
					}
					selectedPoint.y = Math.max(0, selectedPoint.y);
					selectedPoint.y = Math.min(viewHeight, selectedPoint.y);
				}
				// selectedPoint is the stored object, so updatePoint rebuilds the other ends
				// around it.
				updatePoint(selectedPoint, selectedIndex);
				invalidate();
			}
			break;
		default:
			break;
		}
		// The touch is always consumed so the view keeps receiving MOVE and UP for the gesture.
		return true;
	}

}
