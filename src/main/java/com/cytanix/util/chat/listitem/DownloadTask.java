/*
 * Runnable that signals the media downloader, downloads one list position through the callback and
 * posts the result code to the handler.
 */
package com.cytanix.util.chat.listitem;

/**
 * 下载
 */
final class DownloadTask implements Runnable {

	final VideoChatLayout owner;
	final int position;
	
	DownloadTask(VideoChatLayout layout, int index) {
		this.owner = layout;
		this.position = index;
	}

	@Override
	public void run() {
		owner.mediaDownloader.sendMessageCode(4);
		int result = owner.callback.download(position);
		if (result != -2) {
			// A result of 0 is posted as 102; -2 posts nothing.
			int sendHandle = (result == 0) ? 102 : result;
			owner.handler.sendEmptyMessage(sendHandle);
		}
	}
	
}
