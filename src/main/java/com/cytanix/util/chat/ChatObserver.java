package com.cytanix.util.chat;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the chat's message table and has the adapter read the changed rows again.
 */
final class ChatObserver extends ContentObserver {
	final ChatAdapter adapter;

	ChatObserver(ChatAdapter adapter, Handler handler) {
		super(handler);
		this.adapter = adapter;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (!adapter.destroyed) {
			ChatAdapter.postReload(adapter, 0);
		}
	}
}
