/*
 * Handler that turns download messages into updates of the downloader dialog, and ignores them
 * while that dialog is absent or hidden. Codes 1 to 100 set progress, 102 starts a FileWaiter
 * thread, 101 opens the downloaded video and signals the downloader, 0 does nothing, and any other
 * code shows retry.
 */
package com.cytanix.util.chat.listitem;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 视频聊天消息的处理类
 */
final class VideoHandler extends Handler {
	
    final VideoChatLayout owner;
	
	VideoHandler(VideoChatLayout layout) {
		this.owner = layout;
	}
	
    @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String handleMessage = "handleMessage:" + msg.what;
		if (owner.mediaDownloader == null || !owner.mediaDownloader.isShowing()) {
			return;
		}
		if (msg.what > 0 && msg.what <= 100) {
			owner.mediaDownloader.setProgress(msg.what);
		} else if (msg.what == 102) {// 等待文件生成后再播放
			new Thread(new FileWaiter(this)).start();
		} else if (msg.what == 101) {
			try {
				// Builds reserve from the chat params only once, while it is still empty.
				if (TextUtils.isEmpty(owner.reserve)) {
					owner.reserve = owner.mediaDownloader.formatParams(owner.chatLayout.getChatParams());
				}
				owner.openVideo(owner.localPath, owner.reserve,
						owner.description, owner.duration);
				owner.mediaDownloader.sendMessageCode(3);
			} catch (Exception e) {
				String handlerOpenVideo = "Exception:" + e;
				owner.mediaDownloader.showRetry();
			}
		} else if (msg.what != 0){
			owner.mediaDownloader.showRetry();
		}
	}

}
