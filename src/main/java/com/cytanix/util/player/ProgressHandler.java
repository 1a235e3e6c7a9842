/*
 * Reports the playback position to the progress listener on the looper of the thread that created
 * the controller. It skips the report while the duration is not yet positive.
 */
package com.cytanix.util.player;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	
	final PlayerController controller;
	ProgressHandler(PlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		if (controller.player != null && controller.progressListener != null) {
			int position = controller.player.getCurrentPosition();
			int duration = controller.player.getDuration();
			if (duration > 0) {
				controller.progressListener.onProgress(position, duration, PlayerController.formatTime(controller.player.getCurrentPosition()));
			}
		}
	}

}
