package com.cytanix.app.yuyou.widget.pullwidget;

/**
 * Axis along which a PullToRefreshBase is pulled.
 */
public enum Orientation {
	VERTICAL, HORIZONTAL
}
