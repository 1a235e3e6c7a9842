/*
 * Moves the chat list to its last row when auto-scroll is on or the caller forces it. It first
 * calls updateScrollState with false.
 */
package com.cytanix.util.chat;

final class ScrollToBottomRunnable implements Runnable {
	final ChatActivity activity;
	final boolean scrollToEnd;
	ScrollToBottomRunnable(ChatActivity activity, boolean scrollToEnd) { this.activity = activity;this.scrollToEnd = scrollToEnd; }
	public final void run() {
		if(activity.autoScroll || scrollToEnd){
			activity.updateScrollState(false);
			activity.listView.setItemChecked(activity.listView.getCount() - 1, true);
			activity.listView.setSelection(activity.listView.getCount() - 1);
			activity.listView.smoothScrollToPosition(activity.listView.getCount() - 1);
			// The selection is set again after the smooth scroll call, so the last row is the
			// final selection.
			activity.listView.setSelection(activity.listView.getCount() - 1);
		}
	}
}
