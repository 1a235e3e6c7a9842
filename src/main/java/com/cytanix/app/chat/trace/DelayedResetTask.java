package com.cytanix.app.chat.trace;

/** Someone else's running trace is shown again a while later. */
final class DelayedResetTask implements Runnable {

	final ChatTraceActivity activity;

	DelayedResetTask(ChatTraceActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.loadTrace();
	}
}
