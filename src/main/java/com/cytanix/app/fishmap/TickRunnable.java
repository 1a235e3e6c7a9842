/*
 * Each run sends message 2 to the refresh handler and schedules itself again one second later. It
 * stops rescheduling once the activity is finishing.
 */
package com.cytanix.app.fishmap;

final class TickRunnable implements Runnable {

	final FishMapPackAdapter controller;

	private TickRunnable(FishMapPackAdapter controller) {	
		this.controller = controller;
	}

	// the byte argument is unused
	TickRunnable(FishMapPackAdapter controller, byte unused) {
		this(controller);
	}

	@Override
	public void run() {
		// The break makes the loop body run at most once, so it works as a single check per tick.
		while (controller.activity.isFinishing() == false) {
			// refresh the countdowns every second
			controller.refreshHandler.sendEmptyMessage(2);
			controller.refreshHandler.postDelayed(this, 1000);
			break;
		}
	}
}
