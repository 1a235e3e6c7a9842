package com.cytanix.app.widgets.pullrefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh container around the content view given in the layout (its first child).
 * Pulling the content down at its top past the header's height and letting go refreshes (when
 * pull refresh is enabled); pulling it up at its end, or scrolling a list to its end when scroll
 * load is enabled, loads more (when pull load is enabled). Listeners are told (a load the refresh
 * listener, where no load-more listener is set), and the caller ends each with
 * onPullDownRefreshComplete() / onPullUpRefreshComplete(); where the refresh listener answers
 * both, either call ends either. A box with no listener takes no pull.
 */
public class PullToRefreshBase extends LinearLayout {

	/** Told when a pull down refreshes. */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** Told when a pull up (or a scroll to the end) loads more. */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private static final float FRICTION = 2.0f;

	private final LoadingLayout header;
	private final LoadingLayout footer;
	private final int touchSlop;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private View content;

	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean scrollLoadEnabled = false;
	private long refreshDelay;
	private boolean refreshing;
	private boolean loading;

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private OnPullRefreshListener pullListener;

	private float downY;
	/** 1 while pulling down, -1 while pulling up, 0 otherwise. */
	private int pullDirection;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextLoadingLayout(context, "下拉刷新", "释放立即刷新");
		footer = new TextLoadingLayout(context, "上拉加载更多", "释放加载更多");
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = getChildCount() > 0 ? getChildAt(0) : null;
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (scrollLoadEnabled) {
			setScrollLoadEnabled(true);
		}
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	/** Loads more when a list content is scrolled to its last item. */
	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
		if (content instanceof AbsListView) {
			((AbsListView) content).setOnScrollListener(enabled ? new EndScrollListener() : null);
		}
	}

	/** Time between letting go and telling the listeners, in milliseconds. */
	public void setRefreshDelay(long delayMillis) {
		refreshDelay = delayMillis;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnRefreshListener(OnPullRefreshListener listener) {
		pullListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** Starts a refresh as if pulled down, after delayMillis. */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing();
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		refreshing = false;
		header.setState(PullRefreshState.RESET);
		header.setVisibility(GONE);
		resetContent();
		if (loading && refreshListener != null && loadMoreListener == null) {
			onPullUpRefreshComplete();
		}
	}

	public void onPullUpRefreshComplete() {
		loading = false;
		footer.setState(PullRefreshState.RESET);
		footer.setVisibility(GONE);
		resetContent();
		if (refreshing && refreshListener != null && loadMoreListener == null) {
			onPullDownRefreshComplete();
		}
	}

	private void resetContent() {
		if (content != null) {
			content.setTranslationY(0);
		}
	}

	private void startRefreshing() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		header.setVisibility(VISIBLE);
		header.setState(PullRefreshState.REFRESHING);
		resetContent();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
				if (pullListener != null) {
					pullListener.onPullDownToRefresh();
				}
			}
		}, refreshDelay);
	}

	private void startLoading() {
		if (loading) {
			return;
		}
		loading = true;
		footer.setVisibility(VISIBLE);
		footer.setState(PullRefreshState.REFRESHING);
		resetContent();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (loadMoreListener != null) {
					loadMoreListener.onLoadMore();
				} else if (refreshListener != null) {
					refreshListener.onRefresh();
				}
				if (pullListener != null) {
					pullListener.onPullUpToRefresh();
				}
			}
		}, refreshDelay);
	}

	private boolean isReadyForPullDown() {
		return content == null || !canScroll(content, -1);
	}

	private boolean isReadyForPullUp() {
		return content == null || !canScroll(content, 1);
	}

	/** Whether the view, or a shown view inside it (a fragment's list in a container), can still scroll that way. */
	private static boolean canScroll(View view, int direction) {
		if (view.canScrollVertically(direction)) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View child = ((ViewGroup) view).getChildAt(i);
			if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
				return true;
			}
		}
		return false;
	}

	/** Starts a pull when the move goes far enough in an enabled direction at the content's end, where a listener is set. */
	private void detectPull(MotionEvent event) {
		float dy = event.getY() - downY;
		if (refreshListener == null && loadMoreListener == null && pullListener == null) {
			return;
		}
		if (dy > touchSlop && pullRefreshEnabled && isReadyForPullDown()) {
			pullDirection = 1;
		} else if (-dy > touchSlop && pullLoadEnabled && isReadyForPullUp()) {
			pullDirection = -1;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing || loading) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pullDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pullDirection == 0) {
				detectPull(event);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pullDirection = 0;
			break;
		}
		return pullDirection != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing || loading) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// No child took the touch: follow it here.
			downY = event.getY();
			pullDirection = 0;
			return true;
		}
		if (pullDirection == 0 && event.getAction() == MotionEvent.ACTION_MOVE) {
			detectPull(event);
		}
		if (pullDirection == 0) {
			return super.onTouchEvent(event);
		}
		LoadingLayout bar = pullDirection > 0 ? header : footer;
		int pulled = Math.max(0, Math.round(pullDirection * (event.getY() - downY) / FRICTION));
		boolean farEnough = pulled >= bar.getContentHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			bar.setVisibility(VISIBLE);
			bar.setState(farEnough ? PullRefreshState.RELEASE_TO_REFRESH : PullRefreshState.PULL_TO_REFRESH);
			if (content != null) {
				content.setTranslationY(pullDirection * pulled);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int direction = pullDirection;
			pullDirection = 0;
			if (event.getAction() == MotionEvent.ACTION_UP && farEnough) {
				if (direction > 0) {
					startRefreshing();
				} else {
					startLoading();
				}
			} else {
				bar.setState(PullRefreshState.RESET);
				bar.setVisibility(GONE);
				resetContent();
			}
			return true;
		}
		return true;
	}

	private final class EndScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE && !refreshing
					&& (refreshListener != null || loadMoreListener != null || pullListener != null)
					&& view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1) {
				startLoading();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}

	/** The default header and footer: one line of text following the state. */
	private static final class TextLoadingLayout extends LoadingLayout {

		private final String pullText;
		private final String releaseText;
		private TextView textView;

		TextLoadingLayout(Context context, String pullText, String releaseText) {
			super(context);
			this.pullText = pullText;
			this.releaseText = releaseText;
			textView.setText(pullText);
		}

		@Override
		protected View createHeaderView(Context context, AttributeSet attrs) {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			textView.setPadding(pad, pad, pad, pad);
			return textView;
		}

		@Override
		protected void onReset() {
			textView.setText(pullText);
		}

		@Override
		protected void onPullToRefresh() {
			textView.setText(pullText);
		}

		@Override
		protected void onReleaseToRefresh() {
			textView.setText(releaseText);
		}

		@Override
		protected void onRefreshing() {
			textView.setText("正在加载…");
		}
	}
}
