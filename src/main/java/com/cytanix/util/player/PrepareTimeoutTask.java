/*
 * Runs every second on the controller's timer thread, adding 1000 ms to the elapsed count while
 * preparation is pending and this is the current task. Once the player is prepared it cancels
 * itself. After 30 ticks without preparation (30000 ms) it notifies the timeout listener from that
 * timer thread and releases the controller.
 */
package com.cytanix.util.player;

import android.util.Log;

import java.util.TimerTask;

final class PrepareTimeoutTask extends TimerTask {

	final PlayerController controller;
	PrepareTimeoutTask(PlayerController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.preparing && this.equals(controller.prepareTask)) {
			controller.prepareElapsedMs = controller.prepareElapsedMs + 1000;
		}
		if (controller.prepared) {
			controller.preparing = false;
			controller.prepareTask.cancel();
			controller.prepareElapsedMs = 0;
		} else if (controller.prepareElapsedMs >= 30000) {
			if (controller.prepareTimeoutListener != null) {
				controller.prepareTimeoutListener.onPrepareTimeout();
			}
			Log.i("PlayerControl", "播放器准备超时");
			
			controller.preparing = false;
			controller.prepareTask.cancel();
			controller.prepareElapsedMs = 0;
			controller.release();
		}
	}

}
