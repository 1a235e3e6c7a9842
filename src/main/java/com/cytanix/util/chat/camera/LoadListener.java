/*
 * Callbacks that a PicLoadTask fires while loading a chat media item: start, byte progress,
 * completion or an error code.
 */
package com.cytanix.util.chat.camera;

public interface LoadListener {

	/**
	 * 加载完成
	 */
	void onLoaded(ChatMediaItem info);

	/**
	 * 开始加载
	 */
	void onLoading(ChatMediaItem info);

	/**
	 * 加载到的字节
	 */
	void onBytes(long loadedBytes, int totalLength);

	/**
	 * 错误码
	 */
	void onErrorCode(int code, ChatMediaItem info);

}
