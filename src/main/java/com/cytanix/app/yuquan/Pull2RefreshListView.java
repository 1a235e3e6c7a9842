/*
 * Adds a collapsible pull-to-refresh header and an optional load-more footer to a list, each
 * driven by an integer state (headState 0–3, footerState 1–4) that updateHeadView and updateFooter
 * turn into visibility, text and arrow animation. onTouchEvent tracks a downward drag that starts
 * while the first item is visible and pads the header by a third of the drag distance. Releasing
 * in state 0 switches to refreshing and calls the refresh callback; the caller then calls
 * onRefreshComplete to collapse the header again. onScroll records the visible range, and when
 * scrolling stops onScrollStateChanged uses it to decide whether to start a load-more, which the
 * caller ends with onLoadMoreComplete or onLoadMoreEnd. The last refresh time is read from a
 * preference store in init and written back on detach, and image loading is paused during touch
 * scrolls and flings and resumed on idle.
 */
package com.cytanix.app.yuquan;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.helper.PreferenceStore;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ListView支持一个头部刷新视图和一个底部刷新按钮
 */
public class Pull2RefreshListView extends ListView implements AbsListView.OnScrollListener {
	
	/**
	 * Set by setLoadMoreListener or setLoadMoreEnabled; while false, updateFooter does nothing and
	 * the next idle scroll state removes a visible footer.
	 */
	boolean loadMoreEnabled = false;
	/**
	 * Turned on by setRefreshListener with a non-null listener; onTouchEvent only moves the header
	 * while this is true.
	 */
	boolean pullRefreshEnabled = false;
	/**
	 * When true, the footer's resting state is blank (3) instead of click-to-load (2), and
	 * reaching the end starts loading by itself.
	 */
	private boolean footerEmpty = false;
	/** 列表是否正在滚动 */
	public boolean isScrolling = false;
	
	//头部状态：0，松开刷新； 1，下拉刷新； 2，正在刷新； 3，刷新完毕；
	int headState;
	//底部状态：1，正在加载；2，点击加载更多；3，空白；4，没有更多
	int footerState;
	
	/**
	 * Only used as a prefix for console messages.
	 */
	String logTag;
	/** 刷新完成后是否滚动到顶部 */
	private boolean scrollToTopOnRefresh = false;
	/**
	 * 可见区域第一个item的位置，可见区域就是整个列表数据的一部分，可见区域大小由这个{@code ListView}在父容器中的大小来决定
	 */
	private int firstVisibleItem;
	// 最后一个可见的item
	private int lastVisiblePos;
	// 总的item个数
	private int endPosition;
	/** 是否能够滚动,default:false*/
	private boolean canScroll;
	
	/** 是否开启自动刷新 */
	private boolean autoRefreshEnabled = false;
	/** 用于标记处于刷新状态 */
	boolean refreshing = false;
	/** 上次刷新时间 */
	private long lastRefreshTime = 0;

	// 定义头部下拉刷新的布局项
	private LinearLayout headView;
	/**
	 * Looked up in the inflated header layout; updateHeadView switches between the progress bar
	 * and the arrow.
	 */
	private ProgressBar headProgress;
	private ImageView headArrow;
	private TextView headTipsText;

	private LayoutInflater inflater;
	/**
	 * Measured once in init; a hidden header has top padding -headHeight, and a drag must reach
	 * three times this height to switch to release-to-refresh.
	 */
	private int headHeight;
	private int headWidth;
	
	/**
	 * Y of the touch where the pull began; every move measures its distance from here.
	 */
	private int startY;
	private boolean pulling;
	/**
	 * Set on entering state 0 so that going back to state 1 plays the rotation that undoes the
	 * flip.
	 */
	private boolean arrowFlipped;

	/**
	 * computeScroll follows this scroller while it has an animation running.
	 */
	private Scroller scroller;

	private RefreshCallback refreshListener;
	private ActionCallback loadMoreListener;
	private ListCallback scrollListener;
	private MarkerInterface headListener;

	/**
	 * Both keep their end angle after running, so the arrow stays flipped until it is cleared or
	 * rotated back.
	 */
	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;
	
	/**
	 * The class name, used as the preference store key that holds the last refresh time.
	 */
	private String cacheKey = "";
	//上次缓存时间
	long lastSavedTime;
	
	// 底部加载更多视图
	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;
	
	/**
	 * autoRefreshTask is posted on attach and on focus loss; both tasks are removed on focus gain
	 * and on detach.
	 */
	Runnable autoRefreshTask = new ListDelayCheckRunnable(this);
	Runnable pendingTask = new ListPostRunnable(this);
	/**
	 * 标记是否允许{@code Pull2RefreshListView}在重新获得焦点的时候去刷新,因为在处于刷新的状态，失去焦点又重新获得焦点，也会刷新一次。这样做是为了防止多次刷新。
	 * default:true
	 */
	private boolean canRefreshOnFocus = true;

	public Pull2RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public Pull2RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Pull2RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Shared by all three constructors: restores the last refresh time (-1 when none is saved),
	 * builds and measures the header to learn its height, adds it, hides it through state 3, and
	 * prepares the two 250 ms arrow rotations.
	 */
	private void init(Context context) {
		cacheKey = this.getClass().toString();
		lastRefreshTime = new PreferenceStore(getContext(), cacheKey).getLong("lastSaveTime", -1);
		
		setCacheColorHint(context.getResources().getColor(R.color.transparent));
		setOnLongClickListener(null);
		inflater = LayoutInflater.from(context);

		scroller = new Scroller(context);

		headView = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_head, null);
		headArrow = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		headArrow.setMinimumWidth(70);
		headArrow.setMinimumHeight(70);
		headProgress = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		headTipsText = (TextView) headView.findViewById(R.id.head_tipsTextView);
		
		// 通知一个视图计算他的布局参数的大小
		ViewGroup.LayoutParams lp = headView.getLayoutParams();
		// A view inflated without a parent has no layout params, so a full-width, wrap-content
		// default is used for measuring.
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A zero parent spec leaves lp.width alone to decide the width spec.
		int headWidth = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int headHeight = lp.height;
		// An explicit height is measured exactly; otherwise the header is measured unbounded so it
		// reports its natural height.
		if (lp.height > 0) {
			headHeight = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		} else {
			headHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		headView.measure(headWidth, headHeight);
		this.headHeight = headView.getMeasuredHeight();
		this.headWidth = headView.getMeasuredWidth();

		String info = "width:"+ this.headWidth +" height:"+ this.headHeight;
		
		// Passing null data and false makes the header unselectable.
		addHeaderView(headView, null, false);
		//头部初始为隐藏状态
		headState = 3;
		updateHeadView();
		//设置滚动监听
		setOnScrollListener(this);
		LinearInterpolator lil = new LinearInterpolator();
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(lil);
		rotateUpAnimation.setDuration(250);
		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(lil);
		rotateDownAnimation.setDuration(250);
		rotateDownAnimation.setFillAfter(true);

	}

	/**
	 * 增加底部的加载更多视图
	 */
	private void addLoadMoreFooter() {
		// Each call inflates and adds a new footer; callers only call it when no footer exists yet
		// or the previous one was set to GONE.
		footerView = inflater.inflate(R.layout.pull_to_refresh_load_more, null);
		footerView.setVisibility(View.VISIBLE);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
		footerText = (TextView) footerView.findViewById(R.id.load_more);
		// A tap on the footer goes to RefreshClickListener, which is given this list.
		footerView.setOnClickListener(new RefreshClickListener(this));
		addFooterView(footerView);
		// The starting state matches onLoadMoreComplete: 3 for a blank footer, 2 otherwise.
		if (footerEmpty) {
			footerState = 3;
			footerText.setText("");
		} else {
			footerState = 2;
			footerText.setText(R.string.p2refresh_end_click_load_more);
		}
	}
	
	/**
	 * 底部加载视图根据不同的状态值更新UI
	 */
	private void updateFooter() {
		if (loadMoreEnabled) {
			switch (footerState) {
				case 1://正在加载
					// Skips the update when the loading text is already shown.
					if (!footerText.getText().toString().equals(getContext().getString(R.string.p2refresh_doing_end_refresh))) {
						footerText.setText(R.string.p2refresh_doing_end_refresh);
						footerText.setVisibility(View.VISIBLE);
						footerProgress.setVisibility(View.VISIBLE);
					}
					break;
				case 2://点击加载更多
					footerText.setText(R.string.p2refresh_end_click_load_more);
					footerText.setVisibility(View.VISIBLE);
					footerProgress.setVisibility(View.GONE);
					footerView.setVisibility(View.VISIBLE);
					break;
				case 3://底部空白
					footerText.setText("");
					footerText.setVisibility(View.VISIBLE);
					footerProgress.setVisibility(View.GONE);
					footerView.setVisibility(View.VISIBLE);
					break;
				case 4://没有更多
					footerText.setText("没有更多了");
					footerText.setVisibility(View.VISIBLE);
					footerProgress.setVisibility(View.GONE);
					footerView.setVisibility(View.VISIBLE);
					break;
			}
		}
	}
	
	/**
	 * Only acts while refreshing (state 2): calls the refresh callback again and clears the drag
	 * flags; both focus handlers use it.
	 */
	private void refreshIfPending() {
		if (headState == 2) {
			notifyRefreshListener();
			pulling = false;
			arrowFlipped = false;
		}
	}
	/**
	 * 顶部头部刷新视图根据不同的状态来设置对应提示文字和显示图片
	 */
	private void updateHeadView() {
		switch (headState) {
			case 0://松开刷新
				headArrow.setVisibility(View.VISIBLE);
				headProgress.setVisibility(View.GONE);
				headTipsText.setVisibility(View.VISIBLE);
				//清除箭头动画并重新开始旋转
				headArrow.clearAnimation();
				headArrow.startAnimation(rotateUpAnimation);
				headTipsText.setText(R.string.p2refresh_release_refresh);
				break;
			case 1://下拉刷新
				headProgress.setVisibility(View.GONE);
				headTipsText.setVisibility(View.VISIBLE);
				headArrow.clearAnimation();
				headArrow.setVisibility(View.VISIBLE);
				// Only rotates back when state 0 flipped the arrow; otherwise it is already at its
				// start angle.
				if (arrowFlipped) {
					arrowFlipped = false;
					headArrow.clearAnimation();
					headArrow.startAnimation(rotateDownAnimation);
				}
				headTipsText.setText(R.string.p2refresh_pull_to_refresh);
				break;
			case 2://刷新中
				// Zero top padding shows the whole header while refreshing.
				headView.setPadding(0, 0, 0, 0);
				headProgress.setVisibility(View.VISIBLE);
				headArrow.clearAnimation();
				headArrow.setVisibility(View.GONE);
				headTipsText.setText(R.string.p2refresh_doing_head_refresh);
				break;
			case 3://刷新完成或者未刷新
				// Padding of minus the header height pushes it fully out of view, e.g. -60 for a
				// 60-pixel header.
				headView.setPadding(0, headHeight * -1, 0, 0);
				headProgress.setVisibility(View.GONE);
				headArrow.clearAnimation();
				headArrow.setImageResource(R.drawable.arrow);
				headTipsText.setText(R.string.p2refresh_pull_to_refresh);
				break;
		}
	}

	/**
	 * 回调下拉刷新监听器
	 */
	private void notifyRefreshListener() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * 回调加载更多的方法，实行异步追加数据
	 */
	final void notifyLoadMoreListener() {
		// Shows the loading text and spinner, then calls the callback; without a listener the
		// footer is left unchanged.
		if (loadMoreListener != null) {
			footerText.setText(R.string.p2refresh_doing_end_refresh);
			footerText.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.VISIBLE);
			loadMoreListener.onAction();
		}
	}
	
	/**
	 * 当数据加载完成之后，回调此方法
	 */
	public final void onRefreshComplete() {
		// The time is stamped even when the header was already collapsed; onDetachedFromWindow
		// saves it.
		lastRefreshTime = System.currentTimeMillis();
		// State 3 means nothing is in progress, so a repeated call leaves the header alone.
		if (headState != 3) {
			headState = 3;
			updateHeadView();
			refreshing = false;
			if (scrollToTopOnRefresh) {
				firstVisibleItem = 0;
				setSelection(0);
			}
			// Lets the window-focus handler refresh again.
			canRefreshOnFocus = true;
			if (headListener != null) {
				MarkerInterface listener = headListener;
			}
		}
	}

	/**
	 * 设置加载更多的监听器
	 * @param listener
	 */
	public final void setLoadMoreListener(ActionCallback listener) {
		// A null listener is ignored and leaves load-more as it was.
		if (listener != null) {
			this.loadMoreListener = listener;
			loadMoreEnabled = true;
			// Only this list's own load-more footer, while it is still attached, stops it from
			// being added, so it is never added twice.
			if (loadMoreEnabled && (footerView == null || footerView.getVisibility() == View.GONE)) {
				addLoadMoreFooter();
			}
		}
	}

	/**
	 * 设置列表的滑动监听器
	 * @param listener
	 */
	public final void setScrollListener(ListCallback listener) {
		// Null clears it; onScroll and onTouchEvent check for null before calling it.
		this.scrollListener = listener;
	}

	/**
	 * 设置下拉刷新的监听器
	 * @param listener
	 */
	public final void setRefreshListener(RefreshCallback listener) {
		// A null listener is ignored; it does not turn pull-to-refresh off.
		if (listener != null) {
			refreshListener = listener;
			pullRefreshEnabled = true;
		}
	}

	/**
	 * 设置是否底部加载更多，或者是刷新,只需要设置一次
	 * @param enabled
	 */
	public final void setLoadMoreEnabled(boolean enabled) {
		// Turning it off keeps the footer for now; the next idle scroll state removes it.
		this.loadMoreEnabled = enabled;
		if (this.loadMoreEnabled && (footerView == null || footerView.getVisibility() == View.GONE)) {
			addLoadMoreFooter();
		}
	}
	
	/**
	 * 加载更多完成
	 */
	public final void onLoadMoreComplete() {
		// Returns the footer to its resting state: blank (3) or click-to-load (2).
		if(footerEmpty){
			footerState = 3;
		}else{
			footerState = 2;
		}
		updateFooter();
	}

	/**
	 * 设置是否需要头部的刷新方法，如果在大的列表中，需要添加其他功能，需要设置改方法，或者是子类有自己的刷新方案
	 * @param enabled
	 */
	public final void setPullRefreshEnabled(boolean enabled) {
		this.pullRefreshEnabled = enabled;
	}

	/**
	 * 没有更多数据时更新底部视图
	 */
	public final void onLoadMoreEnd() {
		// A blank footer stays blank; otherwise it shows that there is no more (state 4).
		if (!footerEmpty) {
			footerState = 4;
		}else{
			footerState = 3;
		}
		updateFooter();
	}
	
	/**
	 * 设置底部视图是否显示为空白
	 * @param empty
	 */
	public final void setEmptyFooter(boolean empty){
		// Only read when the footer is added and when loading ends or completes; changing it does
		// not redraw the current footer.
		this.footerEmpty = empty;
	}

	@Override
	public void computeScroll() {
		// While the scroller is animating, moves the view to its current position and schedules
		// another frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}
	
	/**
	 * 进入刷新状态
	 */
	public final void startRefreshing() {
		// Shows the refreshing header without calling the refresh callback.
		headState = 2;
		updateHeadView();
	}

	/**
	 * The refresh and load-more callbacks stay set.
	 */
	public final void clearListeners() {
		if (headListener != null) {
			headListener = null;
		}

		if (scrollListener != null) {
			scrollListener = null;
		}

	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		boolean refreshing = this.refreshing;
		//如果自动刷新已经打开，并且当前的列表不是在刷新状态，为了后面进入的时候可以及时刷新
		if (autoRefreshEnabled && refreshing == false) {
			System.out.println(logTag + " --->>> onAttachedToWindow and 开启了自动刷新线程");
			post(autoRefreshTask);
		}
		
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Saves the last refresh time under the key init reads, and drops queued tasks so none run
		// after detach.
		PreferenceStore ps = new PreferenceStore(getContext(),cacheKey);
		ps.saveLong("lastSaveTime", lastRefreshTime);
		ps.commit();
		removeCallbacks(autoRefreshTask);
		removeCallbacks(pendingTask);
		// Cleared so that the next attach can post the auto-refresh task again.
		refreshing = false;
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Focus changes only matter while auto-refresh is on.
		if(autoRefreshEnabled){
			if(gainFocus){
				//如果当前列表的处于刷新状态时，允许执行刷新
				if (refreshing) {
					// Stops onWindowFocusChanged from repeating the refresh that this call starts.
					canRefreshOnFocus = false;
					refreshIfPending();
					System.out.println(logTag + " --->>> 刷新啦 ~~~  onFocusChanged__pGainFocus = "+ gainFocus);
				}
				// Gaining focus cancels queued tasks; losing focus while not refreshing queues the
				// auto-refresh task.
				removeCallbacks(autoRefreshTask);
				removeCallbacks(pendingTask);
			}else{
				boolean ref = refreshing;
				if (ref == false) {
					post(autoRefreshTask);
				}
			}
		}
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onStart();
		}
		// Kept for onTouchEvent, which only starts a pull while the first item is visible.
		this.firstVisibleItem = firstVisibleItem;
		// Both subtract 2, so they are equal exactly when the last item, footer included, is on
		// screen: first 10, visible 10, total 20 gives 18 and 18.
		lastVisiblePos = firstVisibleItem + visibleItemCount - 2;
		endPosition = totalItemCount - 2;
		// 可以滚动代表可见item少于子view的个数
		if (totalItemCount > visibleItemCount) {
			this.canScroll = true;
		} else {
			this.canScroll = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case SCROLL_STATE_IDLE://停止滚动，恢复图片的加载
				ImageLoader.getInstance().resume();
				this.isScrolling = false;
				break;
			// A touch scroll pauses image loading just like a fling.
			case SCROLL_STATE_TOUCH_SCROLL:
				this.isScrolling = true;
				ImageLoader.getInstance().pause();
				break;
			case SCROLL_STATE_FLING://暂停图片的加载，手指抛动
				this.isScrolling = true;
				ImageLoader.getInstance().pause();
				break;
		}
		
		if (loadMoreEnabled) {
			//上拉加载更多开关打开
			if (lastVisiblePos == endPosition && scrollState == SCROLL_STATE_IDLE && footerState != 1) {
				// A blank footer loads by itself, but waits while a header refresh runs if
				// pull-to-refresh is on.
				if (footerEmpty) {//底部刷新需要隐藏
					if(pullRefreshEnabled){
						if(headState != 2){//不能处于头刷新的状态
							footerState = 1;
							notifyLoadMoreListener();
							updateFooter();
						}
					}else{
						footerState = 1;
						notifyLoadMoreListener();
						updateFooter();
					}
				} else {//底部不隐藏，只是显示文字
					// A visible footer only shows the click-to-load text; loading starts when it
					// is tapped.
					footerState = 2;
					updateFooter();
				}
			}
		}else if(footerView != null){
			// Set to GONE before removal, so a later setLoadMoreEnabled(true) or
			// setLoadMoreListener adds a new footer.
			if(footerView.getVisibility() == View.VISIBLE){
				System.out.println("this.removeFooterView(endRootView);...");
				footerView.setVisibility(GONE);
				this.removeFooterView(footerView);
			}
		}
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 按下时通知滑动监听器
		if (ev.getAction() == MotionEvent.ACTION_DOWN && scrollListener != null) {
			scrollListener.onStop();
		}
		if (pullRefreshEnabled) {
			// While a load-more runs, the header is not dragged and the list scrolls normally.
			if (loadMoreEnabled && footerState == 1) {//正在加载
				return super.onTouchEvent(ev);
			}
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A press with the first item visible starts or restarts the pull from this Y.
					if (firstVisibleItem == 0 && pulling == false) {
						pulling = true;
						startY = (int) ev.getY();
					}else if(firstVisibleItem == 0 && pulling == true){
						startY = (int) ev.getY();
					} 
					break;
				case MotionEvent.ACTION_UP:
					// On release, a partial pull (1) collapses, a full pull (0) enters refreshing
					// and calls the callback, and a running refresh is left alone.
					if (headState != 2) {
						if (headState == 1) {
							headState = 3;
							updateHeadView();
						}
						if (headState == 0) {
							headState = 2;
							updateHeadView();
							notifyRefreshListener();
						}
					}
					pulling = false;
					arrowFlipped = false;
					break;
				case MotionEvent.ACTION_CANCEL:
					// Cancel collapses the header unless a refresh is running.
					if (headState != 2) {
						headState = 3;
						updateHeadView();
					}
					pulling = false;
					arrowFlipped = false;
					break;
				case MotionEvent.ACTION_MOVE:
					if (scrollListener != null) {
						scrollListener.onStop();
					}
					int currentY = (int) ev.getY();
					// A move that reaches the top without an earlier press there starts the pull
					// at this point.
					if (!pulling && firstVisibleItem == 0) {
						pulling = true;
						startY = currentY;
					}
					// 只有是非刷新状态才可以拉动，就做正常的加载
					if (headState != 2 && pulling) {
						if (headState == 0) {
							setSelection(0);
							// The drag counts at a third: with a 60-pixel header, a 150-pixel drag
							// gives 50 and drops back to state 1, while a drag at or above the
							// start collapses it.
							if ((currentY - startY) / 3 < headHeight && (currentY - startY) > 0) {
								headState = 1;
								updateHeadView();
							}else if ((currentY - startY) <= 0) {
								headState = 3;
								updateHeadView();
							}
						}
						//这个状态为处于下拉状态，没到头部的时候
						if (headState == 1) {
							setSelection(0);
							//下拉距离超过头部高度，切换到松开刷新
							if ((currentY - startY) / 3 >= headHeight) {
								headState = 0;
								arrowFlipped = true;
								updateHeadView();
							}else if ((currentY - startY) <= 0) {
								headState = 3;
								updateHeadView();
							}
						}
						//这个是回弹头的状态，就是从最高点又下拉刷新
						if(headState == 3 && currentY - startY > 0){
							headState = 1;
							updateHeadView();
						}
						if (headState == 1) {
							// Top padding grows from -headHeight by a third of the drag: a
							// 90-pixel drag on a 60-pixel header gives -30, showing half of it.
							headView.setPadding(0, -1 * headHeight + (currentY - startY) / 3, 0, 0);
						}
						//设置可以头部刷新的状态
						if (headState == 0) {
							// Past the threshold the padding turns positive, e.g. a 210-pixel drag
							// on a 60-pixel header leaves 10 pixels of space above it.
							headView.setPadding(0, (currentY - startY) / 3 - headHeight, 0, 0);
						}
					
					}
					break;
			}
		}
		// Every event is passed on, so normal list scrolling continues during a pull.
		return super.onTouchEvent(ev);
	}

	/**
	 * 如果当前列表属性之前跟仅仅处于失去焦点的状态，可以重新更新UI
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		//如果当前列表属性之前跟仅仅处于失去焦点的状态，可以重新更新UI
		if (autoRefreshEnabled &&hasWindowFocus && refreshing && canRefreshOnFocus && isFocused()) {
			// canRefreshOnFocus is cleared by onFocusChanged and set again by onRefreshComplete,
			// so only one of the two handlers refreshes each cycle.
			refreshIfPending();
			System.out.println(logTag + " --->>> 刷新啦 ~~~  onWindowFocusChanged___pHasWindowFocus = "+ hasWindowFocus);
		}
	}
	
	
}
