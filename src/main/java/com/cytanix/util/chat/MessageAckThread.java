/*
 * Takes the newest unacknowledged message off the adapter's list and clears its reserve mark. It
 * then finds that message's row by messageCode and sends message 4 with the row index stored under
 * scrollTo.
 */
package com.cytanix.util.chat;

import android.os.Handler;
import android.os.Message;

import com.cytanix.common.widget.adapter.CytanixMap;
import com.cytanix.util.data.ChatMessageDao;

final class MessageAckThread extends Thread {
	
	final ChatAdapter controller;
	final Handler handler;
	
	MessageAckThread(ChatAdapter controller, Handler handler) {
		this.controller = controller;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		int unreachCount = controller.unackedMsgs.size();
		if (unreachCount > 0) {
			// The entry is removed before the search, so it is gone from the list even if no row
			// matches.
			CytanixMap unreach = (CytanixMap) controller.unackedMsgs.remove(unreachCount - 1);
			// Searches from the last row back, so the match nearest the bottom wins; if no row
			// matches, no message is sent.
			for (int i = controller.getCount() - 1; i >= 0; --i) {
				String msgcode = unreach.getString("messageCode");
				ChatMessageDao.resetReserve(controller.context, controller.chatParams, msgcode);
				
				if (msgcode.equals(controller.getItemValue(i, "messageCode"))) {
					unreach.putValue("scrollTo", Integer.valueOf(i));
					Message msg = new Message();
					msg.what = 4;
					msg.obj = unreach;
					handler.sendMessage(msg);
					break;
				}
			}
		}
	}
}
