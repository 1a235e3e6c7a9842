/*
 * Removes from the adapter's unacked list each message whose _id maps to true in displayedIds,
 * resetting the reserve mark of each one removed. Message 4 is sent only if the list actually
 * shrank.
 */
package com.cytanix.util.chat;

import android.os.Handler;
import android.os.Message;

import com.cytanix.common.widget.adapter.CytanixMap;
import com.cytanix.util.data.ChatMessageDao;

final class RemoveAckedThread extends Thread {
	
	final ChatAdapter controller;
	final Handler handler;
	
	RemoveAckedThread(ChatAdapter controller, Handler handler) {
		this.controller = controller;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		try {
			int unreachCount = controller.unackedMsgs.size();
			if (unreachCount > 0) {
				for (int j = 0; j < controller.unackedMsgs.size(); j++) {
					CytanixMap entry = (CytanixMap) controller.unackedMsgs.get(j);
					String id = entry.getString("_id");
					// Null and false both keep the entry; only an explicit true removes it.
					if (controller.displayedIds.get(id) != null && controller.displayedIds.get(id)) {
						controller.unackedMsgs.remove(j);
						String msgcode = entry.getString("messageCode");
						ChatMessageDao.resetReserve(controller.context, controller.chatParams, msgcode);
						// Steps back after a removal so the entry that slid into slot j is checked
						// too; for example, removing index 2 of 5 moves the old index 3 to 2.
						j--;
					}
				}
				
				// Compared with the size taken before the loop, so message 4 is sent only when
				// something was removed.
				if (controller.unackedMsgs.size() != unreachCount) {
					Message msg = new Message();
					msg.what = 4;
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// Exceptions are swallowed, and entries removed before the failure stay removed.
			String traceInfo = "updateTomeRecord, Exception:" + e;
		}
	}
}
