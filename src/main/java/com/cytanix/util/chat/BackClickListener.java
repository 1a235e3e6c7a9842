/*
 * Forwards every click on its view to the chat adapter's openAccountState.
 */
package com.cytanix.util.chat;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	
	final ChatAdapter controller;
	
	BackClickListener(ChatAdapter controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		controller.openAccountState();
	}
}
