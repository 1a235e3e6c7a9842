/*
 * An ImageView that the user moves with a one-finger drag and resizes with a two-finger pinch,
 * both by changing its own frame. Dragging shifts the layout by raw-coordinate deltas; pinching
 * passes incremental scale ratios to applyZoom. applyZoom grows or shrinks the frame around its
 * centre and, while shrinking, tries to keep the image covering the bound area set through
 * setBoundWidth and setBoundHeight. setImageBitmap derives the size limits, and the first onLayout
 * records the frame that toggleZoom restores. Tap state is tracked in package-visible fields, and
 * delayed ClipCheckTask and ClipResetTask runnables, created with this view, are posted on
 * touch-down and touch-up.
 */
package com.cytanix.util.widget.picture.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.cytanix.common.widget.image.ImageCallback;
import com.cytanix.common.widget.image.OuterCallback;

import java.lang.ref.WeakReference;

/**
 * 智能裁剪效果自己实现
 *
 */
public class ClipImageView extends ImageView {

	private final String TAG = "EasyImageView";

	/**
	 * 是否重新对齐中心
	 */
	private boolean autoCenter = true;

	/**
	 * 图片最大宽度
	 */
	private int maxWidth;
	/**
	 * 图片最大高度
	 */
	private int maxHeight;
	/**
	 * 图片最小宽度
	 */
	private int minWidth;
	/**
	 * 图片最小高度
	 */
	private int minHeight;
	/**
	 * 限界宽度
	 */
	private int boundWidth;
	/**
	 * 限界高度
	 */
	private int boundHeight;
	/**
	 * 图片的初始边界,记录最初的位置信息
	 */
	private int initLeft = -1, initTop = -1, initRight = -1, initBottom = -1;
	/**
	 * 图片宽度
	 */
	private int bitmapWidth;
	/**
	 * 图片高度
	 */
	private int bitmapHeight;
	private float scale;
	private TouchMode mode = TouchMode.NONE;
	private boolean verticalFit = false;
	private boolean horizontalFit = false;
	private boolean fitted = false;

	/**
	 * 按下的坐标
	 */
	private int downX;

	boolean tapPending = true;
	boolean pressed = false;
	int tapCount = 0;
	private long downTime, upTime;
	boolean tapPosted = false;

	private Context context;

	@SuppressWarnings("unused")
	private ClipView clipView;

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WeakReference<Context> cxtWeak = new WeakReference<Context>(context);
		this.context = cxtWeak.get();
	}

	public ClipImageView(Context context, ClipView clipView) {
		super(context);
		WeakReference<Context> cxtWeak = new WeakReference<Context>(context);
		this.context = cxtWeak.get();
		this.clipView = clipView;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Exceptions thrown during dispatch are discarded, and the event is then reported as not
		// consumed.
		boolean selfConsume = false;

		try {
			selfConsume = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}

		return selfConsume;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// -1 marks that no frame has been recorded yet. Only the first layout is kept, so later
		// layouts from dragging or zooming leave it unchanged.
		if (this.initTop == -1) {
			this.initTop = top;
			this.initLeft = left;
			this.initBottom = bottom;
			this.initRight = right;
		}
	}

	private int lastRawX;
	private int lastRawY;
	private int dragOffsetY;
	private int frameLeft;
	private int frameRight;
	private int frameTop;
	private int frameBottom;
	boolean centerOnLoad = true;

	private float currentSpread;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Masking removes the pointer index, so a second finger arrives as ACTION_POINTER_DOWN.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: // 是否在拖动
				mode = TouchMode.DRAG;
				lastRawX = (int) ev.getRawX();
				lastRawY = (int) ev.getRawY();
				downX = (int) ev.getX();
				dragOffsetY = lastRawY - getTop();

				pressed = true;

				tapPending = true;
				downTime = System.currentTimeMillis();
				// tapCount counts downs in a series, and only the first down posts the 500 ms
				// check. A move, a pointer-up or any other action resets the count to 0.
				tapCount++;

				if (tapCount <= 1)
					postDelayed(tapCheckRunnable, 500);

				break;
			case MotionEvent.ACTION_UP:
				mode = TouchMode.NONE;
				pressed = false;
				upTime = System.currentTimeMillis();

				// The 300 ms tap task is posted only if nothing cancelled the tap and it is not
				// already posted.
				if (tapPending && !tapPosted) {
					tapPosted = true;
					postDelayed(tapRunnable, 300);
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN: // 是否在缩放
				// Zoom starts only when exactly two fingers are down; startSpread is the baseline
				// distance.
				if (ev.getPointerCount() == 2) {
					mode = TouchMode.ZOOM;
					startSpread = spacing(ev);
				}

				tapPending = false;
				pressed = false;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				Log.d(TAG, "ACTION_POINTER_UP");
				mode = TouchMode.NONE;
				zoomHelper.setReSize(false);

				tapPending = false;
				pressed = false;
				tapCount = 0;

				if (fitted) {
				}
				break;
			case MotionEvent.ACTION_MOVE:
				boolean moveFail = false;

				if (mode == TouchMode.DRAG) {

					// Raw screen coordinates are used because the view moves itself, and
					// view-relative coordinates would shift with it. For example, a raw x going
					// from 100 to 112 moves the layout 12 px right.
					int currentRawX = (int) ev.getRawX();
					int offsetX = (currentRawX - lastRawX);
					int currentRawY = (int) ev.getRawY();
					int offsetY = (currentRawY - lastRawY);

					int[] location = new int[2];
					this.getLocationInWindow(location);
					int left = location[0];
					int right = left + this.getWidth();
					int top = location[1];
					int bottom = top + this.getHeight();

					String msg = "onTouchMove, left:" + left + ", right:" + right + ", offsetX:" + offsetX + ", top:" + top + ", bottom:" + bottom + ", offsetY:" + offsetY;

					int l = getLeft() + offsetX;
					int r = getRight() + offsetX;

					int t;
					int b;

					t = getTop() + offsetY;
					b = getBottom() + offsetY;

					this.autoCenter = false;
					layout(l, // left
							t, // top
							r, // right
							b // bottom
					);

					lastRawX = (int) ev.getRawX();
					lastRawY = (int) ev.getRawY();

					// Movement of more than 3 px on either axis cancels the pending tap.
					if (Math.abs(offsetX) > 3 || Math.abs(offsetY) > 3) {
						moveFail = true;
					}
				}

				if (mode == TouchMode.ZOOM) {
					currentSpread = spacing(ev);

					// A zoom step runs only when the spread changes by more than 5 px. The
					// baseline then moves, so each scale is relative to the previous step: a
					// spread of 200 to 220 gives 1.1.
					if (Math.abs(currentSpread - startSpread) > 5.0f) {
						this.scale = currentSpread / startSpread;

						applyZoom(scale);
						startSpread = currentSpread;

						moveFail = true;
					}
				}

				if (moveFail) {
					tapPending = false;
					pressed = false;
					tapCount = 0;
				}

				break;
			default:
				tapCount = 0;
				tapPending = false;
				pressed = false;
				break;
		}

		// Every event is consumed, so the parent never receives them.
		return true;
	}

	/**
	 * 两个手指之间的距离
	 */
	private float startSpread;

	/**
	 * 计算两个手指间的距离。
	 */
	@SuppressWarnings("deprecation")
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Each side moves by a quarter of the size times abs(1 - scale). For width 400 and scale 1.1
	 * that is 10 px per side, so the width becomes 420.
	 */
	private void applyZoom(float cale) {// 缩放逻辑自己实现

		int moveLeft = (int) ((getWidth() * Math.abs(1 - cale)) / 4);
		int moveTop = (int) ((getHeight() * Math.abs(1 - cale)) / 4);

		// Growth runs only while the width is at most maxWidth, and shrinking only while it is at
		// least minWidth.
		if (cale > 1 && getWidth() <= this.maxWidth) {
			this.frameLeft = getLeft() - moveLeft;
			this.frameTop = getTop() - moveTop;
			this.frameRight = getRight() + moveLeft;
			this.frameBottom = getBottom() + moveTop;

			setFrame(this.frameLeft, this.frameTop, this.frameRight, this.frameBottom);

			// An axis fits when the frame spans from 0 to the bound on that axis.
			verticalFit = (this.frameTop <= 0 && this.frameBottom >= boundHeight) ? true : false;
			horizontalFit = (this.frameLeft <= 0 && this.frameRight >= boundWidth) ? true : false;

		} else if (cale < 1 && getWidth() >= this.minWidth) {

			this.frameLeft = getLeft() + moveLeft;
			this.frameTop = getTop() + moveTop;
			this.frameRight = getRight() - moveLeft;
			this.frameBottom = getBottom() - moveTop;

			// While shrinking a fitted axis, if one edge would move inside the bound it is pinned
			// there and the whole shrink is taken from the opposite edge. If that edge then also
			// falls inside, it is pinned to the bound and the fit flag is cleared. The other three
			// blocks mirror this for each edge.
			if (this.verticalFit && this.frameTop > 0) {
				this.frameTop = 0;
				this.frameBottom = getBottom() - 2 * moveTop;

				if (this.frameBottom < boundHeight) {
					this.frameBottom = boundHeight;
					this.verticalFit = false;
				}
			}

			if (this.verticalFit && this.frameBottom < boundHeight) {
				this.frameBottom = boundHeight;
				this.frameTop = getTop() + 2 * moveTop;

				if (this.frameTop > 0) {
					this.frameTop = 0;
					this.verticalFit = false;
				}
			}

			if (this.horizontalFit && this.frameLeft >= 0) {
				this.frameLeft = 0;
				this.frameRight = getRight() - 2 * moveLeft;

				if (this.frameRight <= boundWidth) {
					this.frameRight = boundWidth;
					this.horizontalFit = false;
				}
			}

			if (this.horizontalFit && this.frameRight <= boundWidth) {
				this.frameRight = boundWidth;
				this.frameLeft = getLeft() + 2 * moveLeft;

				if (this.frameLeft >= 0) {
					this.frameLeft = 0;
					this.horizontalFit = false;
				}
			}

			if (horizontalFit || verticalFit) {
				setFrame(this.frameLeft, this.frameTop, this.frameRight, this.frameBottom);
			} else {
				setFrame(this.frameLeft, this.frameTop, this.frameRight, this.frameBottom);
				// fitted is set once neither axis still fits.
				fitted = true;
			}

		}
	}

	private Runnable tapRunnable = new ClipResetTask(this);
	private Runnable tapCheckRunnable;

	{
		tapCheckRunnable = new ClipCheckTask(this);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);

		if (bm != null) {
			bitmapWidth = bm.getWidth();
			bitmapHeight = bm.getHeight();

			// Limits are 100 times and one hundredth of the bitmap size. An 800 px wide bitmap
			// gives max 80000 and min 8; integer division gives 0 for bitmaps under 100 px.
			maxWidth = bitmapWidth * 100;
			maxHeight = bitmapHeight * 100;
			minWidth = bitmapWidth / 100;
			minHeight = bitmapHeight / 100;
		}
	}

	private final float maxScale = 2; // 最大缩放倍数

	private final float minScale = 0; // 最小缩放倍数

	OuterCallback imageState = null;

	ImageCallback zoomHelper = new ClipImageListener(this);

	/**
	 * When zoomHelper reports resize, the view zooms with scale 2, which moves each side a quarter
	 * of the width and so makes it 1.5 times as wide, and the flag is cleared. Otherwise the
	 * first-layout frame is restored and the flag is set.
	 */
	public final void toggleZoom() {
		if (zoomHelper.isReSize()) {
			applyZoom(2);
			zoomHelper.setReSize(false);
		} else {
			this.setFrame(this.initLeft, this.initTop, this.initRight, this.initBottom);
			zoomHelper.setReSize(true);
		}
	}

	/**
	 * The bounds start at 0 until set, and the fit checks in applyZoom compare against them.
	 */
	public final void setBoundWidth(int boundWidth) {
		this.boundWidth = boundWidth;
	}

	public final void setBoundHeight(int boundHeight) {
		this.boundHeight = boundHeight;
	}

}
