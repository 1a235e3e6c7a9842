/*
 * Runnable that ChatHandler creates as its idleCheck and cancels through removeIdleCheck. run
 * checks the weakly held activity for null and for finishing.
 */
package com.cytanix.util.chat;

final class IdleCheckTask implements Runnable {

	final ChatHandler handler;
	
	IdleCheckTask(ChatHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		if (handler.activityRef != null && handler.activityRef.get() != null//
				&& handler.activityRef.get().isFinishing()) {
		}
	}
}
