/*
 * Polls the recorder's peak amplitude every 200 ms and posts a level from 1 to 4 to the button's
 * handler until told to stop or the recorder is gone.
 */
package com.cytanix.common.widget.button;

final class VolumeMonitorThread extends Thread {
	private volatile boolean running = true;// 线程结束标记

	final RecorderButton owner;
	
	VolumeMonitorThread(RecorderButton button) {
		super();
		owner = button;
	}
	
	public final void requestStop() {
		running = false;
	}
	
	public final void run() {
		while (running) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				String string = "Exception:" + e;
			}
			
			if (owner.mRecorder == null || !running) {// 线程结束
				break; 
			}
			
			int maxAmplitude = owner.mRecorder.getMaxAmplitude();
			if (maxAmplitude != 0) {
				// Ten times log10 of the amplitude: 1000 gives 30, level 2; 10000 gives 40, level
				// 4. Zero is skipped.
				int decibcel = (int) (Math.log(maxAmplitude) * 10.0 / Math.log(10.0));
				
				if (decibcel < 26) {
					owner.mVolumeHandler.sendEmptyMessage(1);
				} else if (decibcel < 32) {
					owner.mVolumeHandler.sendEmptyMessage(2);
				} else if (decibcel < 38) {
					owner.mVolumeHandler.sendEmptyMessage(3);
				} else {
					owner.mVolumeHandler.sendEmptyMessage(4);
				}
			}
		}
	}
}
