/*
 * Callback that receives the player controller's numeric error codes before it releases playback.
 */
package com.cytanix.util.player;

/**
 * 播放器的Error 回调
 */
public interface PlayErrorListener {
	void onError(int errorCode);
}
