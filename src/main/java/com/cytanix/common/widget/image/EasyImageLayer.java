/*
 * Shows bitmaps as pages of a non-looping ViewPager, with EasyImageView pages used directly and
 * the same drag filtering and tap timing as the looping layer. The constructor builds the lists,
 * adapter and page listener and reads the screen size. loadPendingBitmaps then turns the queued
 * bitmaps into pages and jumps to startPosition. Whether a long press counts is left to the
 * subclass through canLongPress.
 */
package com.cytanix.common.widget.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public abstract class EasyImageLayer extends ViewPager implements
		ImageCallback {

	private final String logTag = "EasyImageLayer";

	/**
	 * Index-parallel lists: page view i shows bitmap i, and pendingBitmaps holds bitmaps that are
	 * not yet pages.
	 */
	List<EasyImageView> loadingViews;
	List<Bitmap> pendingBitmaps, bitmaps;
	ImagePagerAdapter pageAdapter;

	private LoadThread loader = null;

	int startPosition = 0;

	private final long longPressDuration = 500; // 长按定义：500毫秒
	private final long clickDelay = 300; // 单击延迟：300毫秒

	private long touchDownTime, touchUpTime; // 按下抬起时间
	private boolean isTouchCandidate = true; // 是否候选

	int scrollTarget = 0;

	boolean pendingClick = false;

	private final int pageMargin = 100; // 没有意义的距离100
	private boolean allowPassThrough = true; // 允许穿透
	private boolean multiTouch = false; // 多点触碰
	private float currentX = 0, lastX, downX;
	private boolean lastInterceptDrag = true;
	private int dragOffset = 0;

	private final int handlerWhat = 80001;

	Handler handler = new WeakHandler(this);
	private Runnable loadTask = new LayerLoadRunnable(this);
	private Runnable delayedClickTask = new LayerClickRunnable(this);

	private OnPageChangeListener pageChangeListener;

	int contentHeight, screenWidth;

	/**
	 * 初始化的时候必须调用父类方法，其他反过来亦然
	 * <p>
	 * 
	 * @param context
	 * @param attrs
	 */
	public EasyImageLayer(Context context, AttributeSet attrs) {
		super(context, attrs);

		pendingBitmaps = new ArrayList<Bitmap>();
		bitmaps = new ArrayList<Bitmap>();
		loadingViews = new ArrayList<EasyImageView>();
		pageAdapter = new ImagePagerAdapter(this);
		setAdapter(pageAdapter);
		setPageMargin(pageMargin);
		pageChangeListener = new PageChangeListener(this);
		setOnPageChangeListener(pageChangeListener);

		// The Context must be an Activity, because it is cast here to reach the window manager and
		// decor view; any other Context throws ClassCastException.
		Activity activity = (Activity) context;
		final WindowManager wm = activity.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		Rect frame = new Rect();
		// The status bar height is taken as the top of the decor view's visible display frame.
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;

		contentHeight = height - statusBarHeight;
		screenWidth = width;
	}

	/**
	 * 把待加载的图片生成页面并显示
	 */
	void loadPendingBitmaps() {
		for (Bitmap bitmap : pendingBitmaps) {
			EasyImageView view = new EasyImageView(getContext());
			view.setImageBitmap(bitmap);
			view.getViewTreeObserver().addOnGlobalLayoutListener(
					new LayerScreenSizeListener(this, view));
			view.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// The layer becomes each page's ImageCallback, so the page reports through
			// onSingleTap, onLongPress and the resize methods.
			view.setImageViewInnerCallback(this);
			loadingViews.add(view);
		}
		bitmaps.addAll(pendingBitmaps);
		pendingBitmaps.clear();
		pageAdapter.notifyDataSetChanged();
		// startPosition is used as a plain page index, with no loop offset added.
		setCurrentItem(startPosition);
	}

	public abstract boolean canLongPress();

	protected abstract void onPageLoaded();

	@Override
	public final void setReSize(boolean resize) {
		String msg = "resize:" + resize;
		this.allowPassThrough = resize;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (loadingViews.size() == 0) {
			return super.dispatchTouchEvent(event);
		}

		// getCurrentItem is not overridden in this class, so the pager position is used directly
		// as a list index.
		boolean interceptDrag = loadingViews.get(getCurrentItem())
				.interceptDragEvent();
		requestDisallowInterceptTouchEvent(!interceptDrag);
		int action = event.getAction() & MotionEvent.ACTION_MASK;

		currentX = event.getX();

		if (interceptDrag && !lastInterceptDrag
				&& action == MotionEvent.ACTION_MOVE) {
			dragOffset = (int) event.getRawX();
		}

		lastInterceptDrag = interceptDrag;

		if (action != MotionEvent.ACTION_MOVE) {
			dragOffset = 0;
		}

		// With screenWidth 1080 and dragOffset 600, left moves are shifted by 380 and right moves
		// by -500.
		if (dragOffset != 0) {
			float dx = currentX - lastX;
			if (dx > 0) {
				event.offsetLocation(-dragOffset + pageMargin, 0);
			} else if (dx < 0) {
				event.offsetLocation(screenWidth - dragOffset - pageMargin, 0);
			}
		}

		boolean flag = false;
		if (action == MotionEvent.ACTION_DOWN) {
			multiTouch = false;
			downX = event.getX();
			flag = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			// Moves that reverse direction since the down are flagged only while pass-through is
			// off.
			if (allowPassThrough || !((lastX - downX) * (currentX - lastX) < 0)) {
				flag = false;
			} else {
				flag = true;
			}
		} else {
			if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
				multiTouch = true;
			}
			flag = false;
		}

		if (!flag) {
			lastX = event.getX();
		}

		// Flagged moves are dropped unless the gesture became multi-touch.
		return multiTouch || allowPassThrough || !flag ? super
				.dispatchTouchEvent(event) : false;
	}

	@Override
	public final boolean onLongPress() {
		int position = getCurrentItem();
		// The result comes only from the subclass, and onTouchEvent discards it.
		if (canLongPress()) {
			return true;
		}
		return false;
	}

	@Override
	public final void onSingleTap() {
		// Does nothing beyond reading the position.
		int position = getCurrentItem();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isTouchCandidate = true;
			touchDownTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			touchUpTime = System.currentTimeMillis();
			long timeSpan = touchUpTime - touchDownTime;
			if (isTouchCandidate) {
				// Presses of 500 ms or more go to onLongPress; shorter ones post delayedClickTask
				// unless pendingClick is already set.
				if (timeSpan >= longPressDuration) {
					onLongPress();
				} else if (!pendingClick) {
					pendingClick = true;
					postDelayed(delayedClickTask, clickDelay);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			isTouchCandidate = false; // 滚动之后不允许点击
			break;
		default:
			isTouchCandidate = false;
			break;
		}

		return super.onTouchEvent(event);
	}

}
