/*
 * An ImageView that moves and resizes itself with layout and setFrame as the user touches it. One
 * finger drags it inside the bounds held in mScreenW and mScreenH, and two fingers pinch-scale it.
 * Touch timing decides whether to post the click or long-click runnables. Those bounds must be set
 * through initScreenWH or setScreenW/setScreenH, and setImageBitmap must set the size limits,
 * before gestures behave sensibly. A resize flag reached through mInnerCallback tells double-click
 * whether to enlarge the view or restore the frame recorded at its first layout.
 */
package com.cytanix.common.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class EasyImageView extends ImageView {

	private final String TAG = EasyImageView.class.getSimpleName();

	/**
	 * setScale adds a quarter of size times |1-factor| to each side, so 2.0 gives width 400 an
	 * offset of 100 per side and a width of 600.
	 */
	private final float ZOOM_IN_SIZE = 2.0f;
	private final float RESTORE_SIZE = 0.0f;

	/**
	 * These stay 0 until a non-null bitmap is passed to setImageBitmap.
	 */
	private int mBitmapW;
	private int mBitmapH;
	private int MAX_W;
	private int MIN_W;
	private int MAX_H;
	private int MIN_H;

	/**
	 * -1 means no start frame is recorded yet; onLayout fills these on its first pass, and restore
	 * returns to them.
	 */
	int mStartTop = -1;
	int mStartRight = -1;
	int mStartBottom = -1;
	int mStartLeft = -1;
	/**
	 * The last frame computed by setScale.
	 */
	private int mCurrentLeft;
	private int mCurrentTop;
	private int mCurrentRight;
	private int mCurrentBottom;
	private int mStartX;
	private int mStartY;
	/**
	 * Raw screen coordinates of the last handled touch point; drag deltas are measured from these,
	 * so each move is incremental.
	 */
	private int mCurrentX;
	private int mCurrentY;
	private TouchMode mMode = TouchMode.NONE;
	private float mScaleTemp;
	private float mBeforeLenght;
	/**
	 * mBeforeLenght advances only when a scale step is applied, so jitter under 5px builds up
	 * until it crosses the threshold.
	 */
	private float mAfterLenght;

	/**
	 * True when the last enlargement covered the full screen height or width; shrinking then pins
	 * that axis to the screen edges.
	 */
	private boolean mIsControlV = false;
	private boolean mIsControlH = false;
	/**
	 * Set when a shrink step leaves neither axis pinned; pointer-up then runs doScaleAnim.
	 */
	private boolean mIsScaleAnim = false;

	/**
	 * Only resetResizeFlag writes this; dragging and double-click read the flag through
	 * mInnerCallback instead.
	 */
	boolean mReSize = true;

	private long mActionDownTime;
	private long mActionUpTime;
	private ZoomAnimTask mMyAsyncTask;
	private int mScreenW;
	private int mScreenH;
	private ScaleAnimation mScaleAnimation;
	/**
	 * Cleared by a second finger or a real drag; ACTION_UP posts mClickAction only while it is
	 * true.
	 */
	boolean mIsClickEnable = true;
	private Context mContext;

	/**
	 * While true, ACTION_UP posts no further mClickAction.
	 */
	boolean mClickActionPosted = false;
	boolean mIsLongClick = false;
	/**
	 * Counts downs since the last reset; the long-click runnable is posted only on the first.
	 */
	int mClickCount = 0;
	/**
	 * True while horizontal drag is blocked at an edge, false after the view actually moved
	 * sideways; read through interceptDragEvent().
	 */
	private boolean mInterceptDragEvent = true;

	ImageCallback mInnerCallback;
	OuterCallback mOuterCallback = null;

	public EasyImageView(Context context) {
		super(context);
		mInnerCallback = new ImageViewCallback(this);
		mContext = new WeakReference<Context>(context).get();
	}

	public EasyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInnerCallback = new ImageViewCallback(this);
		mContext = new WeakReference<Context>(context).get();
	}

	/**
	 * Euclidean distance between pointers 0 and 1, e.g. (0,0) and (30,40) give 50; it is only
	 * called while two pointers are down.
	 */
	private float getDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void interceptDragEvent(boolean interceptDragEvent) {
		this.mInterceptDragEvent = interceptDragEvent;
	}

	private void onPointerDown(MotionEvent event) {
		// Only exactly two pointers enter ZOOM; a third finger leaves the mode and baseline
		// unchanged.
		if (event.getPointerCount() == 2) {
			mMode = TouchMode.ZOOM;
			mBeforeLenght = getDistance(event);
		}
	}

	private void onTouchDown(MotionEvent event) {
		mMode = TouchMode.DRAG;
		mCurrentX = (int) event.getRawX();
		mCurrentY = (int) event.getRawY();
		mStartX = (int) event.getX();
		mStartY = mCurrentY - getTop();
	}

	/**
	 * Returns true when a drag moved more than 3px on either axis since the previous event, or
	 * when a zoom step was applied; onTouchEvent then cancels the click.
	 */
	private boolean onTouchMove(MotionEvent event) {
		if (mMode == TouchMode.DRAG) {
			int dragStartRawX = mCurrentX;
			int dragStartRawY = mCurrentY;

			int dragDeltaX = (int) event.getRawX() - mCurrentX;
			int dragDeltaY = (int) event.getRawY() - mCurrentY;

			int[] loc = new int[2];
			// Window coordinates are needed for the edge checks because getLeft is relative to the
			// parent.
			getLocationInWindow(loc);
			int leftNow = loc[0];
			int rightNow = leftNow + getWidth();
			int topNow = loc[1];
			int bottomNow = topNow + getHeight();

			@SuppressWarnings("unused")
			String log = "onTouchMove, left:" + leftNow + ", right:" + rightNow + ", offsetX:" + dragDeltaX + ", top:" + topNow + ", bottom:" + bottomNow + ", offsetY:" + dragDeltaY;

			int left;
			int right;
			// Blocks dragging right once the left edge is on screen and dragging left once the
			// right edge is. With mScreenW 1080 and the view at -200..1300, a 50px left drag is
			// allowed and moves it to -250.
			if ((leftNow >= 0 && dragDeltaX > 0) || (rightNow <= mScreenW && dragDeltaX < 0)) {
				left = getLeft();
				right = getRight();
				interceptDragEvent(true);
			} else {
				left = getLeft() + dragDeltaX;
				right = getRight() + dragDeltaX;
				interceptDragEvent(false);
			}

			int top;
			int bottom;
			// && binds before ||, so the edge rule applies only while the resize flag is true.
			// Independently, downward drag stops once top reaches mScreenH/4, and upward drag once
			// bottom is at or above 3/4, e.g. 400 and 1200 for height 1600.
			if (((topNow >= 0 && dragDeltaY > 0) || (bottomNow <= mScreenH && dragDeltaY < 0)) && mInnerCallback.isReSize() || (topNow >= mScreenH / 4 && dragDeltaY > 0)
					|| (bottomNow <= mScreenH * 3 / 4 && dragDeltaY < 0)) {
				top = getTop();
				bottom = getBottom();
			} else {
				top = getTop() + dragDeltaY;
				bottom = getBottom() + dragDeltaY;
			}

			setPosition(left, top, right, bottom);

			mCurrentX = (int) event.getRawX();
			mCurrentY = (int) event.getRawY();

			boolean isDrag = Math.abs(dragStartRawX - mCurrentX) > 3.0f || Math.abs(dragStartRawY - mCurrentY) > 3.0f;
			return isDrag;

		} else if (mMode == TouchMode.ZOOM) {
			mAfterLenght = getDistance(event);
			float gapLenght = mAfterLenght - mBeforeLenght;
			// Ratio of the new to the old finger distance, e.g. 200 to 260 gives 1.3.
			if (Math.abs(gapLenght) > 5f) {
				mScaleTemp = mAfterLenght / mBeforeLenght;
				setScale(mScaleTemp);
				mBeforeLenght = mAfterLenght;
				return true;
			}
		}
		return false;
	}

	private void setPosition(int left, int top, int right, int bottom) {
		layout(left, top, right, bottom);
	}

	/**
	 * Width 400 with factor 1.3 gives offset 30 per side and width 460. Growth runs only while
	 * width <= MAX_W and shrinking only while width >= MIN_W; a factor of exactly 1 does nothing.
	 */
	private void setScale(float temp) {
		int offsetX = (int) (getWidth() * Math.abs(1 - temp)) / 4;
		int offsetY = (int) (getHeight() * Math.abs(1 - temp)) / 4;

		if (temp > 1 && getWidth() <= MAX_W) {
			mCurrentLeft = getLeft() - offsetX;
			mCurrentTop = getTop() - offsetY;
			mCurrentRight = getRight() + offsetX;
			mCurrentBottom = getBottom() + offsetY;
			setFrame(mCurrentLeft, mCurrentTop, mCurrentRight, mCurrentBottom);

			if (mCurrentTop <= 0 && mCurrentBottom >= mScreenH) {
				mIsControlV = true;
			} else {
				mIsControlV = false;
			}
			if (mCurrentLeft <= 0 && mCurrentRight >= mScreenW) {
				mIsControlH = true;
			} else {
				mIsControlH = false;
			}

		} else if (temp < 1 && getWidth() >= MIN_W) {
			mCurrentLeft = getLeft() + offsetX;
			mCurrentTop = getTop() + offsetY;
			mCurrentRight = getRight() - offsetX;
			mCurrentBottom = getBottom() - offsetY;

			// When the top would leave 0, top is pinned and the bottom takes the whole 2*offsetY.
			// With top 0, bottom 2000, offsetY 50 and height 1600, the result is 0..1900. If
			// bottom then falls below the screen, it is pinned as well and the axis is released.
			if (mIsControlV && mCurrentTop > 0) {
				mCurrentTop = 0;

				mCurrentBottom = getBottom() - offsetY * 2;
				if (mCurrentBottom < mScreenH) {
					mCurrentBottom = mScreenH;
					mIsControlV = false;
				}
			}
			// Mirror case: pin the bottom to mScreenH and move the top down by 2*offsetY.
			if (mIsControlV && mCurrentBottom < mScreenH) {
				mCurrentBottom = mScreenH;

				mCurrentTop = offsetY * 2 + getTop();
				if (mCurrentTop > 0) {
					mCurrentTop = 0;
					mIsControlV = false;
				}
			}

			// The same pinning horizontally, using >= and <= where the vertical checks use > and
			// <.
			if (mIsControlH && mCurrentLeft >= 0) {
				mCurrentLeft = 0;

				mCurrentRight = getRight() - offsetX * 2;
				if (mCurrentRight <= mScreenW) {
					mCurrentRight = mScreenW;
					mIsControlH = false;
				}
			}
			if (mIsControlH && mCurrentRight <= mScreenW) {
				mCurrentRight = mScreenW;

				mCurrentLeft = offsetX * 2 + getLeft();
				if (mCurrentLeft >= 0) {
					mCurrentLeft = 0;
					mIsControlH = false;
				}
			}

			// Both branches apply the frame; only an unpinned result marks the view for the
			// pointer-up animation.
			if (!mIsControlH && !mIsControlV) {
				setFrame(mCurrentLeft, mCurrentTop, mCurrentRight, mCurrentBottom);
				mIsScaleAnim = true;
			} else {
				setFrame(mCurrentLeft, mCurrentTop, mCurrentRight, mCurrentBottom);
			}
		}
	}

	/**
	 * Any exception from dispatch is swallowed, and the event is reported unhandled.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		try {
			return super.dispatchTouchEvent(event);
		} catch (Exception e) {
			@SuppressWarnings("unused")
			String s = "Exception:" + e;
		}
		return false;
	}

	public void doScaleAnim() {
		try {
			// Marks the view as not zoomed before starting ZoomAnimTask with the screen width and
			// the current size and bounds.
			mInnerCallback.setReSize(true);
			mMyAsyncTask = new ZoomAnimTask(this, mScreenW, getWidth(), getHeight());
			mMyAsyncTask.setBounds(getLeft(), getTop(), getRight(), getBottom());
			mMyAsyncTask.execute();
			mIsScaleAnim = false;
		} catch (Exception e) {
			@SuppressWarnings("unused")
			String s = "Exception:" + e;
		}
	}

	public int getScreenH() {
		return mScreenH;
	}

	public int getScreenW() {
		return mScreenW;
	}

	/**
	 * 按窗口可见区域计算屏幕宽高
	 */
	public void initScreenWH() {
		// Width is the display width; height is the display height minus the visible frame's top,
		// e.g. 1920 - 75 = 1845.
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		Rect rect = new Rect();
		getRootView().getWindowVisibleDisplayFrame(rect);
		mScreenH = height - rect.top;
		mScreenW = width;
	}

	public boolean interceptDragEvent() {
		return mInterceptDragEvent;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Only the first layout after construction or resetStartTop is recorded.
		if (mStartTop == -1) {
			mStartTop = top;
			mStartLeft = left;
			mStartBottom = bottom;
			mStartRight = right;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Every event is consumed, so this view receives the whole gesture.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			onPointerDown(event);
			mIsClickEnable = false;
			mIsLongClick = false;
			break;
		case MotionEvent.ACTION_DOWN:
			onTouchDown(event);
			mIsLongClick = true;
			mIsClickEnable = true;
			mActionDownTime = System.currentTimeMillis();
			// A second down before any reset sees a count of 2 and posts no new long click.
			mClickCount++;
			if (mClickCount <= 1) {
				postDelayed(mLongClickAction, LONG_CLICK);
			}
			break;
		// Ends zoom and marks the view zoomed; the remaining finger no longer drags until the next
		// ACTION_DOWN. doScaleAnim, if it runs, sets the flag back to true.
		case MotionEvent.ACTION_POINTER_UP:{
			Log.d(TAG, "ACTION_POINTER_UP");
			mMode = TouchMode.NONE;
			mInnerCallback.setReSize(false);
			mIsClickEnable = false;
			mIsLongClick = false;
			mClickCount = 0;
			if (mIsScaleAnim) {
				doScaleAnim();
			}
		}
			break;
		case MotionEvent.ACTION_MOVE:
			if (onTouchMove(event)) {
				mIsClickEnable = false;
				mIsLongClick = false;
				mClickCount = 0;
			}
			break;
		case MotionEvent.ACTION_UP:
			mMode = TouchMode.NONE;
			mIsLongClick = false;
			mActionUpTime = System.currentTimeMillis();
			// mClickCount is not reset here, which is how a following quick down is recognised.
			if (mIsClickEnable && mClickActionPosted == false) {
				mClickActionPosted = true;
				postDelayed(mClickAction, DOUBLE_CLICK);
			}
			break;
		// Other actions, such as cancel, clear click state but leave mMode unchanged.
		default:
			mClickCount = 0;
			mIsClickEnable = false;
			mIsLongClick = false;
			break;
		}
		return true;
	}

	/**
	 * 设置是否重新调整尺寸的标记
	 */
	public void resetResizeFlag(boolean isReSize) {
		mReSize = isReSize;
	}

	public void resetStartTop() {
		mStartTop = -1;
		mInnerCallback.setReSize(true);
		invalidate();
	}

	/**
	 * Before the first onLayout the start values are still -1.
	 */
	public void restore() {
		setFrame(mStartLeft, mStartTop, mStartRight, mStartBottom);
		mInnerCallback.setReSize(true);
	}

	public void scaleByDoubleClick() {
		// The flag flips even when setScale cannot grow because width exceeds MAX_W.
		if (mInnerCallback.isReSize()) {
			setScale(ZOOM_IN_SIZE);
			mInnerCallback.setReSize(false);
		} else {
			restore();
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);

		if (bm != null) {
			mBitmapW = bm.getWidth();
			mBitmapH = bm.getHeight();
			// An 800x600 bitmap gives MAX_W 80000 and MIN_W 8; a null bitmap keeps the previous
			// limits.
			MAX_W = mBitmapW * 100;
			MAX_H = mBitmapH * 100;
			MIN_W = mBitmapW / 100;
			MIN_H = mBitmapH / 100;
		}
	}

	public void setImageViewInnerCallback(ImageCallback imageViewAttacherCallback) {
		mInnerCallback = new WeakReference<ImageCallback>(imageViewAttacherCallback).get();
	}

	public void setImageViewOuterCallback(OuterCallback outerCallback) {
		mOuterCallback = new WeakReference<OuterCallback>(outerCallback).get();
	}

	/**
	 * 设置页面高度
	 * 
	 * @param screenH
	 */
	public void setScreenH(int screenH) {
		this.mScreenH = screenH;
	}

	/**
	 * 设置页面宽度
	 * 
	 * @param screenW
	 */
	public void setScreenW(int screenW) {
		this.mScreenW = screenW;
	}

	/**
	 * Delays in milliseconds passed to postDelayed.
	 */
	public static final long DOUBLE_CLICK = 300;
	public static final long LONG_CLICK = 500;

	private Runnable mClickAction = new ClickResetTask(this);
	private Runnable mLongClickAction = new LongClickTask(this);


	/**
	 * Re-declared here so the zoom animation task of this package can move the frame.
	 */
	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		return super.setFrame(l, t, r, b);
	}
}
