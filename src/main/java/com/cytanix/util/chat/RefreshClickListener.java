/*
 * Click handler that asks the adapter's host to refresh the chat.
 */
package com.cytanix.util.chat;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final ChatAdapter owner;

	RefreshClickListener(ChatAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.host.refreshChat();
	}
}
