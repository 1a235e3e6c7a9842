package com.cytanix.app.yuzai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.app.R;

/**
 * A list with a pull header at position 0, so a row's list position is its adapter index plus one,
 * and a footer that asks its OnLoadMoreListener for the next page. While refresh is enabled, a pull
 * down from the top opens headerView by half the pull, and it shuts on release. While a page loads
 * the footer shows progressView; onLoadComplete ends that state. Callers that reach the last page
 * disable load-more and show noMoreView themselves.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	private TextView headerView;
	public LinearLayout footerView;
	public ProgressBar progressView;
	public TextView noMoreView;

	private OnLoadMoreListener onLoadMoreListener;
	private boolean loadMoreEnabled = true;
	private boolean autoLoadEnabled;
	private boolean refreshEnabled = true;
	private boolean loading;
	private int pullStartY = -1;

	public LoadMoreListView(Context context) {
		super(context);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText(R.string.p2refresh_pull_to_refresh);
		headerView.setHeight(0);
		addHeaderView(headerView, null, false);
		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		progressView = new ProgressBar(context);
		progressView.setVisibility(View.GONE);
		noMoreView = new TextView(context);
		noMoreView.setText("没有更多了");
		noMoreView.setVisibility(View.GONE);
		footerView.addView(progressView);
		footerView.addView(noMoreView);
		footerView.setOnClickListener(this);
		addFooterView(footerView, null, false);
		super.setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		footerView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setAutoLoadEnabled(boolean enabled) {
		autoLoadEnabled = enabled;
	}

	/** Whether a pull at the top opens the header; the header keeps position 0 either way. */
	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	/** Leaves the loading state once the page asked for has arrived (or failed). */
	public void onLoadComplete() {
		loading = false;
		progressView.setVisibility(View.GONE);
	}

	private void loadMore() {
		if (!loadMoreEnabled || loading || onLoadMoreListener == null) {
			return;
		}
		loading = true;
		noMoreView.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		onLoadMoreListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshEnabled) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pullStartY = getFirstVisiblePosition() == 0 ? (int) ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (pullStartY >= 0) {
					headerView.setHeight(Math.max(0, ((int) ev.getY() - pullStartY) / 2));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pullStartY = -1;
				headerView.setHeight(0);
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (autoLoadEnabled && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
