package com.cytanix.app.widgets.pullrefresh;

/**
 * States of a pull-to-refresh header or footer.
 */
public enum PullRefreshState {
	RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
}
