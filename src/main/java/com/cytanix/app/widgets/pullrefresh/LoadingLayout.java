package com.cytanix.app.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Header (or footer) of a pull-to-refresh view: holds the view made by createHeaderView and is
 * told of each state change through onStateChanged and the onXxx hooks.
 */
public abstract class LoadingLayout extends FrameLayout {

	private PullRefreshState curState = PullRefreshState.RESET;
	private PullRefreshState preState = PullRefreshState.RESET;

	public LoadingLayout(Context context) {
		this(context, null);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = createHeaderView(context, attrs);
		if (header != null) {
			addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	protected abstract View createHeaderView(Context context, AttributeSet attrs);

	public void setState(PullRefreshState state) {
		if (curState != state) {
			if (curState == PullRefreshState.RESET) {
				onPullStart();
			}
			preState = curState;
			curState = state;
			onStateChanged(state, preState);
		}
	}

	public PullRefreshState getState() {
		return curState;
	}

	/** Height at which a pull is far enough to refresh. */
	public int getContentHeight() {
		return getHeight() > 0 ? getHeight() : (int) (60 * getResources().getDisplayMetrics().density);
	}

	public int getHeaderHeight() {
		return getContentHeight();
	}

	public void setLastUpdatedLabel(CharSequence label) {
	}

	protected void onStateChanged(PullRefreshState curState, PullRefreshState oldState) {
		switch (curState) {
		case RESET:
			onReset();
			break;
		case PULL_TO_REFRESH:
			onPullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			onReleaseToRefresh();
			break;
		case REFRESHING:
			onRefreshing();
			break;
		}
	}

	protected void onPullStart() {
	}

	protected void onReset() {
	}

	protected void onPullToRefresh() {
	}

	protected void onReleaseToRefresh() {
	}

	protected void onRefreshing() {
	}
}
