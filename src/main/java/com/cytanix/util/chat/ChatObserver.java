package com.cytanix.util.chat;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the chat's message table and has the adapter read the new and changed rows again
 * (UriUpdateRunnable). That update drops a request that comes while it is finishing (refreshing),
 * so once the changes settle the table is read once more, which takes in rows that came then.
 */
final class ChatObserver extends ContentObserver implements Runnable {
	final ChatAdapter adapter;
	final Handler handler;

	ChatObserver(ChatAdapter adapter, Handler handler) {
		super(handler);
		this.adapter = adapter;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (!adapter.destroyed) {
			ChatAdapter.postReload(adapter, 0);
			handler.removeCallbacks(this);
			handler.postDelayed(this, 300);
		}
	}

	@Override
	public void run() {
		if (adapter.destroyed) {
			return;
		}
		if (adapter.refreshing) {
			handler.postDelayed(this, 300);
		} else {
			ChatAdapter.postReload(adapter, 0);
		}
	}
}
