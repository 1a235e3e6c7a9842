package com.cytanix.util.chat;

import com.cytanix.common.widget.adapter.CytanixMap;

/**
 * Defers requestMessageByAck for one message id and item until the task is run.
 */
final class ItemTask implements Runnable {
	
	final ChatAdapter controller;
	final int position;
	final CytanixMap item;
	
	ItemTask(ChatAdapter controller, int position, CytanixMap item) {
		this.controller = controller;
		this.position = position;
		this.item = item;
	}
	
	@Override
	public final void run() {
		ChatAdapter.requestMessageByAck(controller, position, item);
	}
}
