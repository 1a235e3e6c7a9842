/*
 * On a background thread, clears the activity's params. It then flags the message key of each
 * tracked future that is still running through ChatMessageDao, and finally empties the map.
 */
package com.cytanix.util.chat;

import com.cytanix.util.data.ChatMessageDao;

final class CancelPendingTasksThread extends Thread {
	final ChatActivity activity;
	CancelPendingTasksThread(ChatActivity activity) { this.activity = activity; }
	public final void run() {
		activity.clearParams();
		for(Long key :  activity.futureMap.keySet()){
			// Null futures and finished futures are skipped.
			if(activity.futureMap.get(key) != null && !activity.futureMap.get(key).isDone()){
				ChatMessageDao.setLongitudeFlag(activity.application, activity.chatParams, key);
			}
		}
		activity.futureMap.clear();
	}
}
