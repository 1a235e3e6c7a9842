/*
 * Background thread that resets the reserve mark of every unacknowledged message and empties the
 * adapter's unacked list. It then sends message 4 so the unread bar can refresh; nothing is sent
 * if the list was already empty.
 */
package com.cytanix.util.chat;

import android.os.Handler;
import android.os.Message;

import com.cytanix.util.data.ChatMessageDao;

final class ClearRecordThread extends Thread {
	
	final ChatAdapter controller;
	final Handler handler;
	
	ClearRecordThread(ChatAdapter controller, Handler handler) {
		this.controller = controller;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		try {
			int unreachCount = controller.unackedMsgs.size();
			if (unreachCount > 0) {
				// The size is read again on each pass, so entries added during the loop are also
				// reset before the clear.
				for (int j = 0; j < controller.unackedMsgs.size(); j++) {
					String msgcode = controller.unackedMsgs.get(j).getString("messageCode");
					ChatMessageDao.resetReserve(controller.context, controller.chatParams, msgcode);
				}
				
				controller.unackedMsgs.clear();
				
				// No obj is attached, unlike MessageAckThread's message 4, so no scroll target
				// goes with it.
				Message msg = new Message();
				msg.what = 4;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// If an exception stops the loop before clear, the list stays as it was and no message
			// is sent.
			String traceInfo = "updateTomeRecord, Exception:" + e;
		}
	}
}
