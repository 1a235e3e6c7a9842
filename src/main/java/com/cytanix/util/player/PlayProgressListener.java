package com.cytanix.util.player;

/**
 * 播放进度的回调
 */
public interface PlayProgressListener {
	/**正在播放的进度*/
	void onProgress(int playingMs, int playingSumMs, String time);
	/**即将播放（预装载)回调*/
	void onPrepared(int playingSumMs, String time);
	/**缓冲百分比回调*/
	void onBufferingUpdate(int playingBufferPercent);
}
