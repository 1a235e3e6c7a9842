/*
 * Shows bitmaps as pages of a ViewPager that loops endlessly once more than two pages are loaded,
 * and maps the pager's large adapter positions back to list indexes by modulo. Loading takes two
 * steps. reload clears everything and submits reloadTask to the executor, or starts a
 * LoopLayerLoadThread when there is no executor; reloadTask runs onLayoutReady, where a subclass
 * queues bitmaps with addBitmap, and then sends a handler message. That message makes
 * loadPendingBitmaps turn each queued bitmap into a wrapper view. The nested adapter shares the
 * lists loadingViews and bitmaps, and touch handling filters drag direction and reports short taps
 * through onPageChanged after a delay.
 */
package com.cytanix.common.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;

public abstract class BaseEasyImageUrlLoopLayer extends ViewPager implements ImageCallback {

	private final String logTag = "BaseEasyImageUrlLoopLayer";

	protected List<EasyImageLoadingViewWrapper> loadingViews;
	/**
	 * pendingBitmaps holds bitmaps queued by addBitmap until loadPendingBitmaps moves them into
	 * bitmaps, which is kept so that index i matches page view i in loadingViews.
	 */
	protected List<Bitmap> pendingBitmaps, bitmaps;

	protected EasyPageAdapter pageAdapter;

	protected LoopLayerLoadThread loadThread = null;

	/**
	 * Real index to show after the next load; when looping, loadPendingBitmaps adds a multiple of
	 * the page count to it.
	 */
	protected int initialPosition = 0;

	protected final long longPressDuration = 500; // 长按定义：500毫秒
	protected final long clickDelay = 300; // 单击延迟：300毫秒

	/**
	 * Compared in onTouchEvent to tell a long press from a tap.
	 */
	protected long touchDownTime, touchUpTime; // 按下抬起时间
	protected boolean isTouchCandidate = true; // 是否候选

	protected int scrollTarget = 0;

	/**
	 * Set while a delayed click task is posted, so a second quick tap before it runs posts nothing
	 * more; the task clears it when it runs.
	 */
	protected boolean pendingClick = false;

	/**
	 * Used both as the gap between pages and as a correction term in the drag-offset shift in
	 * dispatchTouchEvent.
	 */
	protected final int pageMargin = 100; // 没有意义的距离100
	/**
	 * When false, dispatchTouchEvent drops moves that reverse the drag direction; set through
	 * setReSize.
	 */
	protected boolean allowPassThrough = true; // 允许穿透
	protected boolean multiTouch = false; // 多点触碰
	protected float currentX = 0, lastX, downX;
	protected boolean lastInterceptDrag = true;
	/**
	 * Raw X at which the current page's image view began claiming the drag during a move; 0 means
	 * no shift is applied.
	 */
	protected int dragOffset = 0;

	/**
	 * contentHeight starts as display height minus the visible frame's top and is refreshed by
	 * each page's first global layout.
	 */
	protected int contentHeight, screenWidth;
	boolean loaded = false;
	/**
	 * Real page index captured when a drag starts, compared at idle to decide whether to call
	 * onPageSelected.
	 */
	float scrollOffset = 0;

	boolean initialized = false, paused = false;
	
	/**
	 * Maps an adapter position to an index in loadingViews: with 4 pages, 2001 gives 1. An empty
	 * list returns pos unchanged, which avoids a modulo by zero.
	 */
	protected int toRealPosition(int pos) {
		return loadingViews.size() > 0 ? pos % loadingViews.size() : pos;
	}

	/**
	 * 初始化的时候必须调用父类方法，其他反过来亦然
	 * <p>
	 * 
	 * @param context
	 */
	public BaseEasyImageUrlLoopLayer(Context context) {
		super(context);
		initLayer();
	}

	/**
	 * 初始化的时候必须调用父类方法，其他反过来亦然
	 * <p>
	 * 
	 * @param context
	 * @param attrs
	 */
	public BaseEasyImageUrlLoopLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayer();
	}

	/**
	 * 添加一张图片，之后由loadPendingBitmaps加载到页面
	 * <p>
	 * 
	 * @param bitmap
	 *            要添加的图片
	 */
	protected final void addBitmap(Bitmap bitmap) {
		pendingBitmaps.add(bitmap);
	}

	/**
	 * 可以对控件进行扩展，这个单击事件就是控件的实现通过接口的对外的实现方式
	 * <p>
	 * 
	 * @param listener
	 */
	public final void setOnItemClickListener(OnClickListener listener) {
		itemClickListener = listener;
		// Also applied to pages already loaded; pages created later get it in loadPendingBitmaps.
		for (int i = 0; i < loadingViews.size(); i++) {
			loadingViews.get(i).setOnTextClickListener(listener);
		}
	}

	/**
	 * Bound to the Looper of the thread that constructs the view, so loadPendingBitmaps runs on
	 * that thread when the load message arrives.
	 */
	protected Handler handler = new LoopLayerHandler(this);

	private OnClickListener itemClickListener;

	/**
	 * Holds the layer only weakly, so a queued message does not keep the view alive; a message
	 * that arrives after the layer is collected is ignored.
	 */
	private class LoopLayerHandler extends Handler {

		private final WeakReference<BaseEasyImageUrlLoopLayer> mWeakRef;

		private LoopLayerHandler(BaseEasyImageUrlLoopLayer layer) {
			mWeakRef = new WeakReference<BaseEasyImageUrlLoopLayer>(layer);
		}

		@Override
		public void handleMessage(Message msg) {
			final BaseEasyImageUrlLoopLayer layer = mWeakRef.get();
			if (layer == null) {
				return;
			}
			switch (msg.what) {
			// Only the load message is handled; other what values fall through.
			case handlerWhat:
				loadPendingBitmaps();
				break;
			}
		}
	}

	private Runnable reloadTask = new LoopLayerLoadRunnable(this);

	/**
	 * Body of reload's background work: once the subclass has queued bitmaps in onLayoutReady, it
	 * messages the handler so that the pages are built on the handler's thread, not on this one.
	 */
	private class LoopLayerLoadRunnable implements Runnable {

		private final WeakReference<BaseEasyImageUrlLoopLayer> mWeakRef;

		private LoopLayerLoadRunnable(BaseEasyImageUrlLoopLayer layer) {
			mWeakRef = new WeakReference<BaseEasyImageUrlLoopLayer>(layer);
		}

		@Override
		public void run() {
			final BaseEasyImageUrlLoopLayer layer = mWeakRef.get();
			if (layer == null) {
				return;
			}
			layer.onLayoutReady();
			layer.handler.sendEmptyMessage(layer.handlerWhat);
		}
	}

	/**
	 * Message code shared by LoopLayerLoadRunnable and LoopLayerHandler.
	 */
	protected final int handlerWhat = 80001;
	/**
	 * When set, reload submits its work here instead of starting a LoopLayerLoadThread.
	 */
	protected ExecutorService executor;

	/**
	 * 子类实现这个方法加载图片，可能是在子线程中执行的。<br>
	 * 处理完之后需要调addBitmap添加图片，然后loadPendingBitmaps加载到页面
	 * <p>
	 */
	protected abstract void onLayoutReady();

	/**
	 * Recycles every pending and loaded bitmap and drops the image drawing caches, but leaves both
	 * lists and the page views in place.
	 */
	public final void recycleBitmaps() {
		for (int i = 0; i < loadingViews.size(); i++) {
			loadingViews.get(i).imageView.destroyDrawingCache();
		}
		for (int i = 0; i < pendingBitmaps.size(); i++) {
			Bitmap bitmap = pendingBitmaps.get(i);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap bitmap = bitmaps.get(i);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * 清空并重新加载图片，最终通过loadPendingBitmaps加载到页面
	 * <p>
	 * 
	 * @param resize
	 *            未使用
	 * @param startPosition
	 *            开始的位置
	 */
	public final void reload(boolean resize, int startPosition) {
		this.initialPosition = startPosition;
		// Clearing the views and notifying first makes getCount return 0, so the pager lets go of
		// its pages before their bitmaps are recycled.
		loadingViews.clear();
		pageAdapter.notifyDataSetChanged();

		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		bitmaps.clear();
		pendingBitmaps.clear();

		if (executor != null) {
			executor.submit(reloadTask);
		} else {
			// Without an executor, any previous load thread is cancelled before a new one starts.
			if (loadThread != null) {
				loadThread.cancel();
			}
			loadThread = new LoopLayerLoadThread(this);
			loadThread.start();
		}
	}

	protected void onResume() {
		
	}

	protected void onPageSelected(int position) {

	}

	public abstract void onPageChanged(int position);

	@Override
	public final void setReSize(boolean resize) {
		String msg = "resize:" + resize;
		this.allowPassThrough = resize;
	}

	protected final void loadPendingBitmaps() {
		for (Bitmap bitmap : pendingBitmaps) {

			// Goes through the overridable createLoadingView, so subclasses can supply their own
			// wrapper.
			EasyImageLoadingViewWrapper loadingView = createLoadingView(getContext());
			loadingView.showImage(bitmap, false);

			// One-shot listener that refreshes contentHeight after the page's first layout and
			// then removes itself.
			loadingView.getViewTreeObserver().addOnGlobalLayoutListener(
					new LoopLayerScreenSizeListener(this, loadingView));

			loadingView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// Makes this layer the image view's ImageCallback, so the view reports through this
			// class's onSingleTap, onLongPress, setReSize and isReSize.
			loadingView.imageView.setImageViewInnerCallback(this);
			if (itemClickListener != null) {
				loadingView.setOnTextClickListener(itemClickListener);
			}
			loadingViews.add(loadingView);
		}
		// Appended in the same order as the views, which keeps bitmaps and loadingViews
		// index-parallel.
		bitmaps.addAll(pendingBitmaps);
		pendingBitmaps.clear();
		pageAdapter.notifyDataSetChanged();
		// 多于两张时以大数作为开始位置，实现循环轮播
		if (loadingViews.size() > 2) {
			// With 4 bitmaps and initialPosition 1 the pager starts at 2001, which toRealPosition
			// maps back to 1, leaving room to swipe backwards.
			setCurrentItem(initialPosition + bitmaps.size() * 500);
		} else {
			// With one or two pages the adapter count equals the page count, so the index is used
			// directly.
			setCurrentItem(initialPosition);
		}

	}

	private void initLayer() {

		pendingBitmaps = new ArrayList<Bitmap>();
		bitmaps = new ArrayList<Bitmap>();
		// Runs during construction, before any subclass field initialisers, so an override must
		// not rely on subclass fields.
		loadingViews = createWrapperList();
		pageAdapter = new EasyPageAdapter(this);
		setAdapter(pageAdapter);
		setPageMargin(pageMargin);
		pageChangeListener = new LoopLayerPageListener(this);
		setOnPageChangeListener(pageChangeListener);

		final WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		Rect frame = new Rect();
		// The status bar height is taken as the top of the root view's visible display frame.
		getRootView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;

		contentHeight = height - statusBarHeight;
		screenWidth = width;
	}

	protected OnPageChangeListener pageChangeListener;

	private class LoopLayerPageListener implements OnPageChangeListener {

		private final WeakReference<BaseEasyImageUrlLoopLayer> mWeakRef;

		private LoopLayerPageListener(BaseEasyImageUrlLoopLayer layer) {
			mWeakRef = new WeakReference<BaseEasyImageUrlLoopLayer>(layer);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			final BaseEasyImageUrlLoopLayer layer = mWeakRef.get();
			if (layer == null) {
				return;
			}
			switch (state) {
			// Idle state. A page change is reported only when the real index moved to an adjacent
			// page from where the drag began, including the wrap-around when looping.
			case 0:
				// Example with 5 pages: a drag that starts at 4 and settles on 0 gives oVal -4,
				// which matches loopSize - 1, so the wrap counts; settling back on 4 gives 0 and
				// reports nothing.
				int currentItem = toRealPosition(layer.getCurrentItem());
				int oVal = (int) (currentItem - layer.scrollOffset);
				String msg = "onPageScrollStateChanged, state:" + state + ", pos:" + currentItem + ", oVal:" + oVal;
				int loopSize = layer.loadingViews.size();
				if (oVal == 1 || oVal == -1
						|| (loopSize > 2 && Math.abs(oVal) == loopSize - 1)) {
					layer.onPageSelected(currentItem);
				}
				break;
			// Dragging state: remember the real index where the drag began.
			case 1:
				layer.scrollOffset = toRealPosition(layer.getCurrentItem());
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			String msg = "onPageScrolled, position:" + position;
		}

		@Override
		public void onPageSelected(int selectedPos) {
			final int position = toRealPosition(selectedPos);
			String msg = "onPageSelected, selectedPos:" + selectedPos + ", pos:" + position;
		}
	}

	public EasyImageLoadingViewWrapper createLoadingView(Context context) {
		return new EasyImageLoadingViewWrapper(context);
	}

	public List<EasyImageLoadingViewWrapper> createWrapperList() {
		return new ArrayList<EasyImageLoadingViewWrapper>();
	}

	private class LoopLayerScreenSizeListener implements OnGlobalLayoutListener {

		private final WeakReference<BaseEasyImageUrlLoopLayer> mWeakRef;
		private final WeakReference<EasyImageLoadingViewWrapper> mWeakLayout;

		private LoopLayerScreenSizeListener(BaseEasyImageUrlLoopLayer layer, EasyImageLoadingViewWrapper loadingView) {
			mWeakRef = new WeakReference<BaseEasyImageUrlLoopLayer>(layer);
			mWeakLayout = new WeakReference<EasyImageLoadingViewWrapper>(loadingView);
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout() {
			final BaseEasyImageUrlLoopLayer layer = mWeakRef.get();
			final EasyImageLoadingViewWrapper loading = mWeakLayout.get();
			if (layer == null) {
				return;
			}
			if (loading == null) {
				return;
			}
			final Rect frame = new Rect();
			loading.getWindowVisibleDisplayFrame(frame);
			int height = frame.bottom - frame.top;
			String msg = "getHeight():" + height + ", height" + frame.bottom + "-"
					+ frame.top;
			// Only a changed height is stored; after a measurement the listener is removed, so it
			// runs once per page.
			if (layer.contentHeight != height) {
				layer.contentHeight = height;
				layer.getHeight();
			}
			loading.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (loadingViews.size() == 0) {
			return super.dispatchTouchEvent(event);
		}

		// Uses the real index from the overridden getCurrentItem to reach the current page's image
		// view.
		boolean interceptDrag = loadingViews.get(getCurrentItem()).imageView
				.interceptDragEvent();
		// ViewGroup applies this flag to this pager and passes it up to its ancestors; it is true
		// whenever the image view does not claim the drag.
		requestDisallowInterceptTouchEvent(!interceptDrag);
		int action = event.getAction() & MotionEvent.ACTION_MASK;

		currentX = event.getX();

		// Records raw X on the first move after the image view starts claiming the drag.
		if (interceptDrag && !lastInterceptDrag
				&& action == MotionEvent.ACTION_MOVE) {
			dragOffset = (int) event.getRawX();
		}

		lastInterceptDrag = interceptDrag;

		if (action != MotionEvent.ACTION_MOVE) {
			dragOffset = 0;
		}

		// With screenWidth 1080 and dragOffset 600, a leftward move is shifted by 1080 - 600 - 100
		// = 380 and a rightward move by -600 + 100 = -500.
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
			// A move is flagged only when pass-through is off and the move reverses the direction
			// since the down: down at 100, lastX 150 and currentX 140 give 50 * -10 < 0, so it is
			// flagged.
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

		// lastX is not advanced on flagged moves, so the next move is still compared with the last
		// accepted point.
		if (!flag) {
			lastX = event.getX();
		}

		// Flagged moves are dropped unless a second pointer went down during this gesture.
		return multiTouch || allowPassThrough || !flag ? super
				.dispatchTouchEvent(event) : false;
	}

	public final int getLoadedCount() {
		return loadingViews.size();
	}

	/**
	 * 从实例亮相集合中删除某个位置的内容
	 * <p>
	 * @param delPosition 要删除的位置
	 * */
	public final void removeItem(int delPosition) {
		// delPosition is a real list index, not an adapter position; out-of-range values do
		// nothing.
		if (loadingViews.size() > delPosition) {
			loadingViews.remove(delPosition);
			Bitmap bmp = bitmaps.get(delPosition);
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
			bitmaps.remove(delPosition);
			pageAdapter.notifyDataSetChanged();
			
			// Selects the page before the removed one: with 4 pages, removing 2 leaves 3 and
			// selects 1, while removing 0 leaves the selection alone.
			if (delPosition > 0 && delPosition <= bitmaps.size()) {
				setCurrentItem(delPosition - 1);
			}
		}
	}

	/**
	 * Posted by onTouchEvent after a short tap, so the click is reported 300 ms after the finger
	 * lifts.
	 */
	private Runnable delayedClickTask = new LoopLayerClickRunnable(this);

	private class LoopLayerClickRunnable implements Runnable {

		private final WeakReference<BaseEasyImageUrlLoopLayer> mWeakRef;

		private LoopLayerClickRunnable(BaseEasyImageUrlLoopLayer layer) {
			mWeakRef = new WeakReference<BaseEasyImageUrlLoopLayer>(layer);
		}

		@Override
		public void run() {
			// Cleared first, so the next short tap can post the task again.
			pendingClick = false;

			final BaseEasyImageUrlLoopLayer layer = mWeakRef.get();
			if (layer == null) {
				return;
			}

			int position = layer.getCurrentItem();
			layer.onPageChanged(position);
		}
	}

	@Override
	public final void onSingleTap() {
		int position = getCurrentItem();
		onPageChanged(position);
	}

	public final boolean isLoadedAt(int position) {
		int realPosition = toRealPosition(position);
		if (realPosition >= 0 && realPosition < loadingViews.size()) {
			EasyImageLoadingViewWrapper loadingView = loadingViews
					.get(realPosition);
			// Returns the wrapper's isFailed() result; real indexes outside the list give false.
			return loadingView.isFailed();
		}
		return false;
	}

	public final void stopAt(int position) {
		int realPosition = toRealPosition(position);
		if (realPosition >= 0 && realPosition < loadingViews.size()) {
			loadingViews.get(realPosition).reset();
		}
	}

	@Override
	public final boolean onLongPress() {
		int position = getCurrentItem();
		return false; // 不支持长按
	}

	@Override
	public final boolean isReSize() {
		return allowPassThrough;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// event.getAction() is not masked here, so pointer actions land in default and cancel the
		// tap candidate just as a move does.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isTouchCandidate = true;
			touchDownTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			touchUpTime = System.currentTimeMillis();
			long timeSpan = touchUpTime - touchDownTime;
			if (isTouchCandidate) {
				// A 600 ms press calls onLongPress; a 200 ms press posts delayedClickTask unless
				// one is already waiting.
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

	@Override
	public int getCurrentItem() {
		return toRealPosition(super.getCurrentItem());
	}

	@Override
	public void setCurrentItem(int i) {
		super.setCurrentItem(i);
	}

	/**
	 * Hands out the layer's own page views; each real index has a single view object, which
	 * several adapter positions share when looping.
	 */
	public static class EasyPageAdapter extends PagerAdapter {

	    final BaseEasyImageUrlLoopLayer layer;

	    public EasyPageAdapter(BaseEasyImageUrlLoopLayer layer) {
	        super();
	        this.layer = layer;
	    }

	    public void destroyItem(View view, int realPosition, Object obj) {
	        int position = layer.toRealPosition(realPosition);
	        int currentItem = layer.getCurrentItem();
	        int distance = Math.abs(currentItem - position);
	        // 当前页及少量页时的相邻页不移除
	        if(distance < 3 && distance > 0 && layer.loadingViews.size() <= 3 || distance == 0) {
	            String msg = new StringBuilder().append("destroyItem, return, realPos:").append(realPosition).append(", pos:").append(position).toString();
	        } else {
	            String msg = new StringBuilder().append("destroyItem, realPos:").append(realPosition).append(", pos:").append(position).toString();
	            // Removes the view only while it is still a child of the pager.
	            if(((ViewPager)view).indexOfChild(layer.loadingViews.get(position)) != -1)
	                ((ViewPager)view).removeView(layer.loadingViews.get(position));
	        }
	    }

	    public void finishUpdate(View view) {
	    }

	    public int getCount() {
	        int count;
	        // 0x7fffffff is Integer.MAX_VALUE, which gives an effectively endless loop for three
	        // or more pages; two or fewer do not loop.
	        if(layer.loadingViews.size() > 2)
	            count = 0x7fffffff;
	        else
	            count = layer.loadingViews.size();
	        return count;
	    }

	    public int getItemPosition(Object obj) {
	        int position = layer.getCurrentItem();
	        String msg = new StringBuilder().append("getItemPosition, pos:").append(position).toString();
	        // -2 is PagerAdapter.POSITION_NONE, so each notifyDataSetChanged makes the pager drop
	        // and re-instantiate all its pages.
	        return -2;
	    }

	    public Object instantiateItem(View view, int realPosition) {
	        int position = layer.toRealPosition(realPosition);
	        String msg = new StringBuilder().append("instantiateItem, realPos:").append(realPosition).append(", pos:").append(position).append(", real size:").append(layer.loadingViews.size()).toString();
	        Object obj;
	        if(position >= 0 && position < layer.loadingViews.size()) {
	            // A view can have only one parent, so an attached view is removed and re-added
	            // rather than added a second time, which would throw.
	            if(((ViewPager)view).indexOfChild(layer.loadingViews.get(position)) == -1) {
	                ((ViewPager)view).addView(layer.loadingViews.get(position));
	            } else {
	                ((ViewPager)view).removeView(layer.loadingViews.get(position));
	                ((ViewPager)view).addView(layer.loadingViews.get(position));
	            }
	            obj = layer.loadingViews.get(position);
	        } else {
	            // Out-of-range indexes yield null, and no view is added.
	            obj = null;
	        }

	        return obj;
	    }

	    public boolean isViewFromObject(View view, Object obj) {
	        boolean flag;
	        // The identity check works because instantiateItem returns the view itself as the key
	        // object.
	        if(view == obj)
	            flag = true;
	        else
	            flag = false;
	        return flag;
	    }

	    public void restoreState(Parcelable parcelable, ClassLoader classloader) {
	    }

	    public Parcelable saveState() {
	        return super.saveState();
	    }

	    public void setPrimaryItem(View view, int position, Object obj) {
	    }

	    public void startUpdate(View view) {
	    }
	}
}
