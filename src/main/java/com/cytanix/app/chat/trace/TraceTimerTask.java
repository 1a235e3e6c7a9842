package com.cytanix.app.chat.trace;

/** While the trace runs, its time goes up by a second each second. */
final class TraceTimerTask implements Runnable {

	final ChatTraceActivity activity;

	TraceTimerTask(ChatTraceActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.timerHandler == null) {
			return;
		}
		activity.elapsedSeconds++;
		activity.updateElapsedTime(activity.elapsedSeconds, activity.traceState);
		activity.timerHandler.postDelayed(this, 1000);
	}
}
