/*
 * Post-processes the adapter's loaded messages. For each item it asks the adapter whether to
 * reload or drop it and marks it displayed. It collects drops as RemoveMsg entries, registers new
 * unacknowledged images in chatPicInfos and notifies about visible unacknowledged messages. At the
 * end it posts message 1 carrying the drop list to the adapter's handler. It reads and writes
 * owner state directly, and once the adapter is destroyed it stops early and posts nothing.
 */
package com.cytanix.util.chat;

import android.os.Message;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.camera.ChatMediaItem;
import com.cytanix.util.chat.camera.ImageMessageInfo;
import com.cytanix.util.chat.params.RemoveMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 在读取本地消息之后的处理
 * 
 */
final class MessageUpdateRunnable implements Runnable {

	final ChatAdapter owner;
	
	MessageUpdateRunnable(ChatAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String tag = "updateRunnable";

		{
			String test = "6-" + tag + ", start time:" + System.currentTimeMillis();
			
		}
		
		owner.loaded = true;
		List<AbstractEasyMap> tiles = owner.getData().getItems();
		List<RemoveMsg> removeMsgs = new ArrayList<RemoveMsg>();
		boolean[] result = new boolean[]{false, false};
		for (int i = 0; i < tiles.size(); i++) {
			{
				String test = "----------" + tag + ", temp, i: " + i;
				
				// These parses throw NumberFormatException for a non-numeric isSend or isAck,
				// which ends the run before this item and the final message are handled.
				Integer.parseInt(tiles.get(i).getString("isSend"));
				Integer.parseInt(tiles.get(i).getString("isAck"));
				
			}
			if (owner.destroyed) {
				{
					String test = "----------" + tag + ", Destoryed, temp, i: " + i;
					
				}
				return;
			}

			boolean needClear = owner.reloadMessage(i, tiles.get(i));

			owner.setDisplayFlag(null, tiles.get(i), true);

			int id = Integer.parseInt(tiles.get(i).getString("_id"));
			if (needClear) {
				RemoveMsg removeMsg = new RemoveMsg();
				// Records both the item's position at this moment and its _id, so the handler can
				// find the row to remove.
				removeMsg.index = i;
				removeMsg.id = id;
				removeMsgs.add(removeMsg);
			} else {
				int content_type = Integer.parseInt(tiles.get(i).getString("content_type"));
				int isSend = Integer.parseInt(tiles.get(i).getString("isSend"));
				int isAck = Integer.parseInt(tiles.get(i).getString("isAck"));
				if (isAck == 0) {
					// Only image messages (content_type 1) whose isSend is not 2 go into the
					// picture list, and each _id is added only once.
					if (content_type == 1 && isSend != 2) {
						result[0] = true;
						for (ChatMediaItem info : owner.chatPicInfos) {
							if (info.id == id) {
								result[0] = false;
								break;
							}
						}
						if (result[0]) {
							ImageMessageInfo picInfo = new ImageMessageInfo();
							picInfo.context = owner.context;
							picInfo.isSend = (isSend == 1);

							picInfo.messageCode = Long.parseLong(tiles.get(i).getString("messageCode"));
							picInfo.id = id;
							picInfo.date = tiles.get(i).getString("date");
							String uri = tiles.get(i).getString("content");

							picInfo.setImagePath(owner.context, uri);

							owner.chatPicInfos.add(picInfo);

							{
								String test = tag + ", add pic messagecode:" + picInfo.messageCode;
								
							}

							// After each insert the list is re-sorted by date and every index is
							// rewritten, so index always matches the item's sorted position.
							Collections.sort(owner.chatPicInfos, new TimeComparator());

							for (int j = 0; j < owner.chatPicInfos.size(); j++) {
								owner.chatPicInfos.get(j).index = j;

								{
									String test = tag + ", chatPicInfoList.get(j).index:" + j;
									
								}
							}
						}
					}

					// An unacknowledged message that should be shown and whose mention is not
					// visible goes to onMessageAdded and signals message 6.
					result[1] = owner.shouldShowMessage(tiles.get(i)) && !owner.isMentionVisible(tiles.get(i));
					if (result[1]) {
						owner.onMessageAdded(tiles.get(i));
	
						owner.sendEmptyMessage(6);
					}
				}
				
				owner.onBindMessage(tiles.get(i));
			}
		}
		Message message = new Message();
		message.obj = removeMsgs;
		message.what = 1;
		owner.sendMessage(message);
		
		{
			String test = "61" + tag + ", end  time:" + System.currentTimeMillis();
			
		}
	}
}
