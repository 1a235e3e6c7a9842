/*
 * Callback run each time the player controller releases playback.
 */
package com.cytanix.util.player;

/**
 * 播放结束回调
 */
public interface PlayEndListener {
	void onPlayEnd();
}
