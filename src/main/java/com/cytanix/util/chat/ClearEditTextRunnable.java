/*
 * Empties the chat input field when run, so the clear can be posted to a handler.
 */
package com.cytanix.util.chat;

final class ClearEditTextRunnable implements Runnable {
	final ChatActivity activity;
	ClearEditTextRunnable(ChatActivity activity) { this.activity = activity; }
	public final void run() {
		activity.inputEditText.setText("");
	}
}
