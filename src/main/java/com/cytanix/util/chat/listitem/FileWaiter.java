/*
 * Background runnable that polls every 500 ms until the owner's local video path exists, then
 * posts 101 so the handler opens the video.
 */
package com.cytanix.util.chat.listitem;

import java.io.File;

/**
 * 等待视频文件生成后通知播放
 */
final class FileWaiter implements Runnable {

	final VideoHandler handler;
	
	FileWaiter(VideoHandler videoHandler) {
		this.handler = videoHandler;
	}

	@Override
	public void run() {
		File file = new File(handler.owner.localPath);
		while (!file.exists()) {
			try {
				String playVideoState = "playVideo, file.exists:" + file.exists();
				Thread.sleep(500);
			} catch (InterruptedException e) {
				String playVideo = "Exception:" + e;
				// Restores the interrupt flag and exits without posting 101.
				Thread.currentThread().interrupt();
				return;
			}
		}
		handler.sendEmptyMessage(101);
	}
	
}
