package com.cytanix.app.yuyou.widget.pullwidget;

/**
 * Which pulls a PullToRefreshBase accepts: none, or a pull from the start (top) of its content.
 */
public enum Mode {
	DISABLED, PULL_FROM_START
}
