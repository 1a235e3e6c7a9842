package com.cytanix.app.yuyou.widget.pullwidget;

/**
 * Look of the refresh header of a PullToRefreshBase.
 */
public enum AnimationStyle {
	ROTATE
}
