package com.cytanix.util.chat;

/**
 * Waits for the acknowledgement pass before loading earlier messages. It keeps loadingHistory and
 * historyThreadRunning set for its whole run, so ChatHandler won't submit a second loader.
 */
final class HistoryLoadTask implements Runnable {
	
	final ChatActivity activity;
	
	HistoryLoadTask(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override 
	public final void run() {
		activity.loadingHistory = true;
		
		try {
			activity.historyThreadRunning = true;
			long startTime = System.currentTimeMillis();
			
			// 最长等待5秒，或读到ack所有的广播消息时，开始读取之前的消息
			while (true) {
				// While acks are unfinished and under 5 seconds have passed, it sleeps 1 second
				// and keeps looping as long as the list stays at the top; scrolling away leaves
				// early. After the wait, loadPrevious runs only if the first visible position is
				// exactly 0.
				if (!activity.chatAdapter.isAckFinished() && System.currentTimeMillis() - startTime < 5000L) {
					Thread.sleep(1000L);
					if (activity.listView.getFirstVisiblePosition() <= 0) {
						continue;
					}
				}
				if (activity.listView.getFirstVisiblePosition() == 0) {
					activity.chatAdapter.loadPrevious();
				}
				break;
			}
		} catch (Exception e) {
			// InterruptedException
		} finally {
			// Cleared in finally, so an interrupt or exception still allows later loads to start.
			activity.historyThreadRunning = false;
			activity.loadingHistory = false;
		}
	}
}
