/*
 * Starts recording after the toggle's delay: if the recorder prepares, it marks recording, starts
 * the recorder, shows view 1 and schedules size polling every 500 ms on a daemon timer. A failed
 * prepare releases the recorder, restores view 0 and hides loading.
 */
package com.cytanix.util.chat.camera;

import java.util.Timer;

final class RecordStartTask implements Runnable {

	final RecordToggleListener toggle;
	
	RecordStartTask(RecordToggleListener r) {
		toggle = r;
	}
	
	@Override
	public void run() {
		if (toggle.capture.prepareRecorder()) {
			toggle.capture.recording = true;
			try {
				toggle.capture.recorder.start();
				toggle.capture.setCurrentView(1);
				toggle.capture.timer = new Timer(true);
				toggle.capture.timer.schedule(new FileSizeTimerTask(toggle.capture), 0, 500);
			} catch (Exception e) {
				String info = "Exception:" + e;
				toggle.capture.hideLoading();
				if (toggle.capture.timer != null) {
					toggle.capture.timer.cancel();
					toggle.capture.timer = null;
				}
				toggle.capture.recording = false;
				toggle.capture.releaseRecorder();
				toggle.capture.deleteOutputFile();
				toggle.capture.setCurrentView(0);
			}
		} else {
			toggle.capture.releaseRecorder();
			toggle.capture.setCurrentView(0);
			toggle.capture.hideLoading();
			if (toggle.capture.timer != null) {
				toggle.capture.timer.cancel();
				toggle.capture.timer = null;
			}
		}
	}
	
}
