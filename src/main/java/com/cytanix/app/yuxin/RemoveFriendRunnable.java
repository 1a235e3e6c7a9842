/*
 * Removes the first textItems entry whose left equals code and records code in hiddenIds, then
 * marks that chat read for the group even when no entry matched.
 */
package com.cytanix.app.yuxin;

final class RemoveFriendRunnable implements Runnable {
	final GroupChatAdapter host;
	final int code;
	RemoveFriendRunnable(GroupChatAdapter host, int code) {
		this.host = host;
		this.code = code;
	}
	@Override
	public final void run() {
		// The break stops after one removal, so the index loop never runs on after the list has
		// shrunk.
		for (int i = 0; i < host.textItems.size(); i++) {
			if (host.textItems.get(i).left == code) {
				host.textItems.remove(i);
				host.hiddenIds.add(code);
				break;
			}
		}
		host.markChatRead(host.context, code, host.chatParams.lGroup);
	}
}
