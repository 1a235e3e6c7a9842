/*
 * Fetches a card owner's portrait in the background. When the fetch returns 0, it refreshes the
 * chat list so the row is redrawn. Any exception, including a non-numeric "duration", is caught
 * and ends the thread without a refresh.
 */
package com.cytanix.util.chat.listitem;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.broadcast.PlayerSync;

final class OperationPlayerThread extends Thread {
	final NameCardChatLayout layout;
	final AbstractEasyMap data;
	
	OperationPlayerThread(NameCardChatLayout nameCardChatLayout, AbstractEasyMap item) {
		this.layout = nameCardChatLayout;
		this.data = item;
	}

	@Override
	public void run() {
		try {
			PlayerSync opb = new PlayerSync(layout.callback.getAppCore());
			int retval = opb.refreshHead(Long.parseLong(data.getString("duration")), false);
			if (retval == 0) {
				layout.chatLayout.refresh();
			}
		} catch (Exception e) {
			String str = "run, OperationPlayerBase:" + e;
		}
	}
}
