/*
 * Background step that adds a tapped image message to the chat's media list before the viewer
 * opens. ImageChatLayout.onItemClick submits it to the host executor when it finds no media index
 * for the item. It builds an ImageMessageInfo, adds it to the list, re-sorts and re-indexes the
 * list. It then posts ImageRefreshTask to the handler created on the tapping thread, which opens
 * the viewer.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.os.Handler;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.TimeComparator;
import com.cytanix.util.chat.camera.ImageMessageInfo;

import java.util.Collections;

final class ImageAddTask implements Runnable {
	final ImageChatLayout imageChatLayout;
	final Context context;
	final int sendFlag;
	final long messageCode;
	final int messageId;
	final AbstractEasyMap itemData;
	final Handler handler;
	final int position;
	
	ImageAddTask(ImageChatLayout imageChatLayout, Context context, int sendFlag, long messageCode,
			int messageId, AbstractEasyMap itemData, Handler handler, int position) {
		this.imageChatLayout = imageChatLayout;
		this.context = context;
		this.sendFlag = sendFlag;
		this.messageCode = messageCode;
		this.messageId = messageId;
		this.itemData = itemData;
		this.handler = handler;
		this.position = position;
	}

	@Override
	public void run() {
		ImageMessageInfo imageFile = new ImageMessageInfo();
		imageFile.context = context;
		// isSend is true only for flag 1. Any other value is treated as a received image.
		imageFile.isSend = sendFlag == 1;
		imageFile.messageCode = messageCode;
		imageFile.id = messageId;
		imageFile.date = itemData.getString("date");
		imageFile.setImagePath(context, itemData.getString("content"));
		imageChatLayout.chatLayout.getMediaList(true).add(imageFile);
		// 排序
		Collections.sort(imageChatLayout.chatLayout.getMediaList(true), new TimeComparator());
		// Sorting changes positions, so each entry's index is rewritten to match its new slot. For
		// example, an image newer than two existing ones ends at slot 2 with index 2.
		for (int i = 0; i < imageChatLayout.chatLayout.getMediaList(true).size(); i++) {
			imageChatLayout.chatLayout.getMediaList(true).get(i).index = i;
		}
		// The viewer is opened through the handler, not on the executor thread, so dialog work
		// runs on the thread that created the handler.
		handler.post(new ImageRefreshTask(this));	
	}
}
