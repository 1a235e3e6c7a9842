/*
 * Loads chat media for PicLoadTask, which treats a returned 0 as success and other values as error
 * codes.
 */
package com.cytanix.util.chat.camera;

public interface PicLoader {

	/**
	 * 首次加载图片，可对传入的info做进一步操作
	 */
	int loadFirst(ChatMediaItem info, LoadListener listener);
	
	/**
	 * 尝试加载下一张图，可对传入的info做进一步操作
	 */
	int loadNext(ChatMediaItem info, LoadListener listener);
}
