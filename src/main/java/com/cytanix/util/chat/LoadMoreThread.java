/*
 * Thread started when the list becomes idle at its top. Nothing happens until the adapter's data
 * is ready. Once acks are finished it loads earlier messages directly; otherwise it sends message
 * 2 so ChatHandler can start the history loader.
 */
package com.cytanix.util.chat;

final class LoadMoreThread extends Thread {
	
	final ChatScrollListener scrollListener;
	
	LoadMoreThread(ChatScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	@Override
	public final void run() {
		// Locking on the activity stops two of these threads from deciding at the same time.
		synchronized (scrollListener.activity) {
			if (!scrollListener.activity.chatAdapter.isDataReady()) {
			} else if (scrollListener.activity.chatAdapter.isAckFinished()) {
				scrollListener.activity.chatAdapter.loadPrevious();
			} else {
				scrollListener.activity.handler.sendEmptyMessage(2);
			}
		}
	}
}
