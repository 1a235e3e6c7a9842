package com.cytanix.util.chat;

/**
 * Runs after new rows were added to the chat list: lets the adapter refresh its extras (the
 * mention bar, counters) on the UI thread.
 */
final class AddedMessagesRunnable implements Runnable {
	final ChatAdapter adapter;

	AddedMessagesRunnable(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		if (!adapter.destroyed) {
			ChatAdapter.postRefreshExtra(adapter, 0);
		}
	}
}
