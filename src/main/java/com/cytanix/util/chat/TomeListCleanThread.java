/*
 * Resets the reserve state in storage for each unacknowledged message already displayed and for
 * every message waiting for an ack, removing each one from its list. loadStarted stays true for
 * the whole run.
 */
package com.cytanix.util.chat;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.data.ChatMessageDao;

/**
 * 清理已显示的未确认消息和待确认消息
 * 
 */
final class TomeListCleanThread extends Thread {
	
	final ChatAdapter owner;
	
	TomeListCleanThread(ChatAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		String tag = "updateTomeListState";
		
		try {
			owner.loadStarted = true;
			
			long tt = System.currentTimeMillis();
			
			for (int i = 0; i < owner.unackedMsgs.size(); i++) {
				AbstractEasyMap m = owner.unackedMsgs.get(i);
				
				String key = m.getString("_id");
				// Skips messages whose _id is not marked true in displayedIds.
				if (owner.displayedIds.get(key) == null || !owner.displayedIds.get(key)) {
					continue;
				}
				owner.unackedMsgs.remove(i);

				String messageCode = m.getString("messageCode");
				ChatMessageDao.resetReserve(owner.context, owner.chatParams, messageCode);
				
				// Steps back so the element that shifted into slot i after the removal is not
				// skipped.
				i--;
			}
			
			while (owner.ackWaitMsgs.size() > 0) {
				AbstractEasyMap m = owner.ackWaitMsgs.get(0);
				m.getString("_id");
				owner.ackWaitMsgs.remove(0);	

				String messageCode = m.getString("messageCode");
				ChatMessageDao.resetReserve(owner.context, owner.chatParams, messageCode);
			}
			
			{
				String test = tag + ", tomelist:" + (System.currentTimeMillis() - tt);
				
			}
		} catch (Exception e) {
			{
				// An exception stops the cleanup; entries not yet processed stay in their lists.
				String test = tag + ", Exception:" + e;
				
			}
		} finally {
			owner.loadStarted = false;
			
		}
	}
}
