package com.cytanix.app.yuzai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list with a header at position 0, so a row's list position is its adapter index plus one (the
 * callers' click listeners read getItem(position-1)), and a footer that asks its OnLoadMoreListener
 * for the next page. While more may come and nothing loads, the footer shows moreView (加载更多)
 * when loading is not automatic; while a page loads it shows progressView; onLoadComplete ends
 * that state. Callers that reach the last page disable load-more and show noMoreView themselves.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	public LinearLayout footerView;
	public ProgressBar progressView;
	public TextView noMoreView;
	private TextView moreView;

	private OnLoadMoreListener onLoadMoreListener;
	private boolean loadMoreEnabled = true;
	private boolean autoLoadEnabled;
	private boolean refreshEnabled = true;
	private boolean loading;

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
		addHeaderView(new View(context), null, false);
		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		progressView = new ProgressBar(context);
		progressView.setVisibility(View.GONE);
		noMoreView = new TextView(context);
		noMoreView.setText("没有更多了");
		noMoreView.setVisibility(View.GONE);
		moreView = new TextView(context);
		moreView.setText("加载更多");
		footerView.addView(progressView);
		footerView.addView(noMoreView);
		footerView.addView(moreView);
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
		showMore();
	}

	public void setAutoLoadEnabled(boolean enabled) {
		autoLoadEnabled = enabled;
		showMore();
	}

	/** The words a finger takes: shown only while more may come, nothing loads and loading is not automatic. */
	private void showMore() {
		moreView.setVisibility(loadMoreEnabled && !loading && !autoLoadEnabled ? View.VISIBLE : View.GONE);
	}

	/** Whether a pull at the top may refresh; no caller listens for a refresh, so only kept. */
	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	/** Leaves the loading state once the page asked for has arrived (or failed). */
	public void onLoadComplete() {
		loading = false;
		progressView.setVisibility(View.GONE);
		showMore();
	}

	private void loadMore() {
		if (!loadMoreEnabled || loading || onLoadMoreListener == null) {
			return;
		}
		loading = true;
		noMoreView.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		showMore();
		onLoadMoreListener.onLoadMore();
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
