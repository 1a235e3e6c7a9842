/*
 * Callback fired when the player has not become prepared within the timeout period.
 */
package com.cytanix.util.player;

/**
 * 播放器准备超时回调
 */
public interface PrepareTimeoutListener {
	void onPrepareTimeout();
}
