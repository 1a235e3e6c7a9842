/*
 * A view pager that pages through image URLs. addUrl only queues a URL. commitPendingUrls replaces
 * the shown list, and the adapter sizes itself from that list and builds one loading-view wrapper
 * per page, keyed by position. startLoad runs the shared load runnable on the executor if one is
 * set, and otherwise replaces any running load thread. The touch methods tell a long press from a
 * delayed single tap and let the current page's image view decide whether the pager may take
 * horizontal drags.
 */
package com.cytanix.common.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseEasyImageUrlLayer extends ViewPager implements ImageCallback {

	private final String tag = "EasyImageUrlLayer";
	/**
	 * Holds the thread started by startLoad when there is no executor. startLoad cancels it before
	 * starting a new one.
	 */
	protected UrlLayerLoadThread loadThread = null;

	protected int screenWidth, screenHeight;
	final protected int refreshMessage = 80001;
	protected ExecutorService executor;
	protected Handler handler;

	/**
	 * A press held for at least longPressTime ms with no move counts as a long press. A shorter
	 * press schedules delayedClick after clickDelay ms.
	 */
	protected final long longPressTime = 500;
	protected final long clickDelay = 300;
	protected boolean maybeLongPress = true;
	protected long lastDownTime, lastUpTime;
	protected int state = 0;

	private Runnable loadRunnable;
	private Runnable delayedClick;
	
	/**
	 * While this is true, further taps post no more clicks, so only one delayed click is queued at
	 * a time.
	 */
	protected boolean clickPending = false;

	public BaseEasyImageUrlLayer(Context context) {
		super(context);
		handler = new LayerHandler(this);
		loadRunnable = new UrlLayerLoadRunnable(this);
		delayedClick = new UrlLayerClickRunnable(this);
		initLayer();
	}

	public BaseEasyImageUrlLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new LayerHandler(this);
		loadRunnable = new UrlLayerLoadRunnable(this);
		delayedClick = new UrlLayerClickRunnable(this);
		initLayer();
	}

	public EasyImageLoadingViewWrapper createWrapper(Context context) {
		return new EasyImageLoadingViewWrapper(context);
	}

	/**
	 * A zero delay still queues the page runnable on the handler, so it runs after the current
	 * message and not inline.
	 */
	public final void startHandler() {
		handler.postDelayed(new UrlLayerPageRunnable(this), 0);
	}

	public abstract void onPageIndexChanged(int index);

	/**
	 * Does nothing if the page has no live wrapper, that is, if it was never instantiated or has
	 * been destroyed.
	 */
	public final void updateItem(int index, Bitmap b, boolean showProgressBar) {
		EasyImageLoadingViewWrapper w = getWrapper(index);
		if (w != null) {
			w.showImage(b, showProgressBar);
		}
	}

	public final void setOnItemClickListener(OnClickListener onItemClickListener) {
		clickListener = onItemClickListener;
	}

	/**
	 * The URL lists must exist before setAdapter, because the adapter's getCount reads imageUrls.
	 * screenHeight leaves out the top of the visible frame: on a 1080x1920 display with rect.top
	 * 75 it is 1845. If the frame top is 0, it is the full height.
	 */
	private void initLayer() {
		imageUrls = new ArrayList<String>();
		pendingUrls = new ArrayList<String>();

		pageAdapter = new EasyPageAdapter(this);
		pageChangeListener = new UrlLayerPageListener(this);
		setOnPageChangeListener(pageChangeListener);
		setAdapter(pageAdapter);
		setPageMargin(pageMargin);
		
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int screenW = display.getWidth();
		int screenH = display.getHeight();

		Rect rect = new Rect();
		View view = getRootView();
		view.getWindowVisibleDisplayFrame(rect);

		screenHeight = screenH - rect.top;
		screenWidth = screenW;
	}

	protected OnPageChangeListener pageChangeListener;
	OnClickListener clickListener;
	protected EasyPageAdapter pageAdapter;

	protected List<String> imageUrls;
	protected List<String> pendingUrls;

	protected int targetPosition = 0;

	/**
	 * Queued URLs appear only after commitPendingUrls.
	 */
	protected final void addUrl(String url) {
		pendingUrls.add(url);
	}

	protected void onStartLoad() {
	}

	protected void onItemShown(int position) {
	}

	protected abstract void onAllLoaded();

	/**
	 * On the executor path the same loadRunnable is submitted again, and earlier submissions are
	 * not cancelled.
	 */
	public final void startLoad(boolean clear) {
		if (clear) {
			clearAll();
		}
		if (executor != null) {
			executor.submit(loadRunnable);
		} else {
			if (loadThread != null) {
				loadThread.cancel();
			}
			loadThread = new UrlLayerLoadThread(this);
			loadThread.start();
		}
	}

	/**
	 * The target is stored before the load starts, so it is already set when the load reads it.
	 */
	public void loadAtPosition(boolean clear, int position) {
		targetPosition = position;
		startLoad(clear);
	}

	/**
	 * Replaces the shown URLs instead of appending: shown [a,b] with pending [c] gives [c], and
	 * the pending list ends up empty.
	 */
	protected final void commitPendingUrls() {
		imageUrls.clear();
		imageUrls.addAll(pendingUrls);
		pendingUrls.clear();
		pageAdapter.notifyDataSetChanged();
	}

	/**
	 * Positions at or past the end are ignored. After removal the pager steps back one page when
	 * it can: with 5 URLs, removing position 4 leaves 4 URLs and selects page 3. Removing position
	 * 0 does not move the pager.
	 */
	public final void removeItem(int position) {
		if (imageUrls.size() > position) {
			EasyImageLoadingViewWrapper wrapper = getWrapper(position);
			if (wrapper != null) {
				BitmapDrawable b = (BitmapDrawable) wrapper.imageView.getBackground();
				if (b != null && b.getBitmap() != null && !b.getBitmap().isRecycled()) {
					b.getBitmap().recycle();
				}
				wrapper.imageView.destroyDrawingCache();
			}
			imageUrls.remove(position);
			pageAdapter.notifyDataSetChanged();
			if (position > 0 && position <= imageUrls.size()) {
				this.setCurrentItem(position - 1);
			}
			
		}
	}

	/**
	 * Returns null for indexes past the count and for pages without a live wrapper.
	 */
	public final EasyImageLoadingViewWrapper getWrapper(int index) {
		if (pageAdapter.getCount() > index) {
			return pageAdapter.getWrapper(index);
		} else {
			return null;
		}
	}

	/**
	 * The flag is stored in scrollable, which dispatchTouchEvent uses to decide whether direction
	 * reversals are swallowed.
	 */
	@Override
	public final void setReSize(boolean enable) {
		String message = "resize:" + enable;
		scrollable = enable;
	}

	/**
	 * Recycles each page's drawable bitmap and drops its image view reference before emptying both
	 * lists. Any exception is caught, so a failure partway skips the clearing of the lists.
	 */
	public final void clearAll() {
		try {
			for (int i = 0; i < imageUrls.size(); i++) {
				EasyImageLoadingViewWrapper wrapper = getWrapper(i);
				if (wrapper != null) {
					BitmapDrawable b = (BitmapDrawable) wrapper.imageView.getDrawable();
					if (b != null && b.getBitmap() != null && !b.getBitmap().isRecycled()) {
						b.getBitmap().recycle();
					}
					wrapper.imageView.destroyDrawingCache();
					wrapper.imageView = null;
				}
			}
			imageUrls.clear();
			pendingUrls.clear();
			pageAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			String message = "clear:" + e;
		}
	}

	/**
	 * Reads the current page but has no other effect, and always reports the press as unhandled.
	 */
	@Override
	public final boolean onLongPress() {
		int position = getCurrentItem();
		
		return false;
	}

	/**
	 * A single tap is reported through onPageIndexChanged with the page currently shown.
	 */
	@Override
	public final void onSingleTap() {
		int position = getCurrentItem();
		onPageIndexChanged(position);
	}

	protected float prevX;
	protected float touchDownX;
	/**
	 * This gap between pages is also used to adjust the shifted drag events below.
	 */
	final protected int pageMargin = 100;
	protected boolean scrollable = true;
	protected boolean multiTouch = false;
	protected float currX = 0;
	/**
	 * Records the previous event's decision, so that a change from image-held to pager-held can be
	 * detected.
	 */
	protected boolean lastDragIntercept = true;
	protected int dragOffset = 0;

	/**
	 * Example: a press from 1000 ms to 1600 ms lasts 600 ≥ 500, so it is a long press. A press up
	 * at 1200 ms lasts 200, so a click is posted 300 ms later. Any action other than down, move or
	 * up cancels the press candidacy. Exceptions from the pager are caught, and the event is then
	 * reported as unhandled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			maybeLongPress = true;
			lastDownTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_MOVE:
			maybeLongPress = false;
			break;
		case MotionEvent.ACTION_UP:
			lastUpTime = System.currentTimeMillis();
			long duration = lastUpTime - lastDownTime;
			if (maybeLongPress && duration >= longPressTime) {
				onLongPress();
			} else if(maybeLongPress && !clickPending){
				clickPending = true;
				postDelayed(delayedClick, clickDelay);
			}
			break;
		default:
			maybeLongPress = false;
			break;
		}

		boolean dealed = false;
		try {
			dealed = super.onTouchEvent(ev);
		} catch (Exception e) {
			String message = "Exception:" + e;
		}
		return dealed;
	}

	@Override
	public final boolean isReSize() {
		return scrollable;
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// With no URLs, none of the drag handling applies and the event is passed on unchanged.
		if (imageUrls.size() == 0) {
			boolean consumed = false;
			try {
				consumed = super.dispatchTouchEvent(ev);
			} catch (Exception e) {
				String message = "Exception:" + e;
			}
			return consumed;
		}

		// The current image decides whether the pager may drag. When it may not, the parent is
		// asked not to intercept, so the image keeps the gesture.
		boolean currPageScrollable = true;
		EasyImageLoadingViewWrapper wrapper = getWrapper(getCurrentItem());
		if (wrapper != null) {
			currPageScrollable = wrapper.imageView.interceptDragEvent();
		}
		requestDisallowInterceptTouchEvent(!currPageScrollable);

		final int maskedAction = ev.getAction() & MotionEvent.ACTION_MASK;
		currX = ev.getX();

		// At the moment of the handoff, the raw X of a non-down event is recorded as dragOffset.
		// Any action other than a move clears it again.
		if (currPageScrollable && !lastDragIntercept) {
			if(maskedAction != MotionEvent.ACTION_DOWN){
				dragOffset = (int) ev.getRawX();
			}
		}
		lastDragIntercept = currPageScrollable;

		if (maskedAction != MotionEvent.ACTION_MOVE) {
			dragOffset = 0;
		}
		// when the image hands a running drag back to the pager, shift the event by the point where it took over
		if (dragOffset != 0) {
			// Example with screenWidth 1080, pageMargin 100 and dragOffset 700: a rightward move
			// shifts the event by -600, and a leftward move shifts it by 280.
			float distance = currX - prevX;
			if(distance > 0){
				ev.offsetLocation(-dragOffset + pageMargin, 0);
			}else if(distance < 0){
				ev.offsetLocation(screenWidth - dragOffset - pageMargin, 0);
			}
		}

		boolean needIntercept = false;
		switch (maskedAction) {
		case MotionEvent.ACTION_DOWN:
			multiTouch = false;
			touchDownX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// When resizing is off, a move that reverses the first drag direction is swallowed.
			// For example, with touchDownX 500, prevX 450 and currX 460, the product is -50·10 <
			// 0. prevX then keeps its old value, so a second reversal is measured from the same
			// point.
			if (!scrollable && ((prevX - touchDownX) * (currX - prevX) < 0)) {
				needIntercept = true;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (ev.getPointerCount() == 2) {
				multiTouch = true;
			}
		default:
			break;
		}

		if (needIntercept == false) {
			prevX = ev.getX();
		}

		boolean dealed = false;
		// Swallowed events return false unless multitouch or scrolling lets them through.
		if (multiTouch || scrollable || !needIntercept) {
			try {
				dealed = super.dispatchTouchEvent(ev);
			} catch (Exception e) {
				String message = "Exception:" + e;
			}
		}
		return dealed;
	}

	/**
	 * Keeps the live wrappers by page position. Because getItemPosition returns POSITION_NONE
	 * (-2), every notifyDataSetChanged destroys and rebuilds all pages.
	 */
	public static class EasyPageAdapter extends PagerAdapter {
		final BaseEasyImageUrlLayer layer;

		private Map<Integer, EasyImageLoadingViewWrapper> wrappers;

		public EasyPageAdapter(BaseEasyImageUrlLayer layer) {
			wrappers = new HashMap<Integer, EasyImageLoadingViewWrapper>();
			this.layer = layer;
		}

		/**
		 * Recycles the page's background bitmap before removing the page from the map and the
		 * pager.
		 */
		@Override
		public void destroyItem(View view, int position, Object object) {
			EasyImageLoadingViewWrapper wrapper = (EasyImageLoadingViewWrapper) object;
			ImageView imageView = wrapper.imageView;
			if (imageView != null) {
				BitmapDrawable drawable = (BitmapDrawable) imageView.getBackground();
				if (drawable != null && drawable.getBitmap() != null && !drawable.getBitmap().isRecycled())
					drawable.getBitmap().recycle();
				imageView.destroyDrawingCache();
			}
			wrappers.remove(Integer.valueOf(position));
			((ViewPager) view).removeView(wrapper);
		}

		@Override
		public void finishUpdate(View view) {
		}

		@Override
		public int getCount() {
			return layer.imageUrls.size();
		}

		public final EasyImageLoadingViewWrapper getWrapper(int position) {
			return wrappers.get(Integer.valueOf(position));
		}

		@Override
		public int getItemPosition(Object object) {
			return -2;
		}

		/**
		 * createWrapper can be overridden to supply another wrapper. Each page starts empty with
		 * the overlay visible, and gets the screen size only once both values are positive. The
		 * layer is registered as the image callback, and the click listener goes to the status
		 * text.
		 */
		@Override
		public Object instantiateItem(View view, int position) {
			String message = (new StringBuilder()).append("instantiateItem, position:").append(position).toString();
			long startTime = System.currentTimeMillis();
			EasyImageLoadingViewWrapper wrapper = layer.createWrapper(layer.getContext());
			wrapper.showImage(null, false);
			if (layer.screenHeight > 0 && layer.screenWidth > 0) {
				wrapper.imageView.setScreenH(layer.screenHeight);
				wrapper.imageView.setScreenW(layer.screenWidth);
			}
			wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			wrapper.imageView.setImageViewInnerCallback(layer);

			if (layer.clickListener != null) {
				wrapper.setOnTextClickListener(layer.clickListener);
			}
			((ViewPager) view).addView(wrapper);
			wrappers.put(Integer.valueOf(position), wrapper);
			return wrapper;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The wrapper serves as both the page view and its key object.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable parcelable, ClassLoader loader) {
		}

		/**
		 * Nothing is saved, and restoreState ignores its input, so pages are rebuilt from
		 * imageUrls.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void setPrimaryItem(View view, int position, Object object) {
		}

		@Override
		public void startUpdate(View view) {
		}
	}
}
