/*
 * Moves the chat list to its last row: it jumps there, starts a smooth scroll to the same row,
 * then jumps again so it lands exactly on it.
 */
package com.cytanix.util.chat;

final class ScrollToBottomTask implements Runnable {
	
	final ChatActivity activity;
	
	ScrollToBottomTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String traceInfo = "onLongClickSendMsgToBottom, contentLv.getBottom():" + activity.listView.getBottom();
		
		activity.listView.setSelection(activity.listView.getCount() - 1);
		activity.listView.smoothScrollToPosition(activity.listView.getCount() - 1);
		activity.listView.setSelection(activity.listView.getCount() - 1);
	}
}
