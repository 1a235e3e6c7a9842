/*
 * Timer task that hands each progress tick to the handler's thread, but only while a prepared
 * player exists.
 */
package com.cytanix.util.player;

import java.util.TimerTask;

final class ProgressTask extends TimerTask {
		
	final PlayerController controller;
	ProgressTask(PlayerController controller) {
		this.controller =controller;
	}

	@Override
	public void run() {
		if (controller.player!= null && controller.prepared) {
			controller.progressHandler.sendEmptyMessage(0);
		}
	}

}
