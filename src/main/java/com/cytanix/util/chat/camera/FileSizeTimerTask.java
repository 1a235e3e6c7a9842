/*
 * Polls the recording file, storing its size in KB and notifying the UI handler; once the file
 * passes 32 bytes, each run adds 500 to length, matching the 500 ms schedule, and while loading
 * shows it asks for the spinner to hide.
 */
package com.cytanix.util.chat.camera;

import java.util.TimerTask;

public final class FileSizeTimerTask extends TimerTask {

	final VideoCapture capture;
	
	public FileSizeTimerTask(VideoCapture c) {
		capture = c;
	}
	
	@Override
	public void run() {
		long sizeLong = VideoCapture.fileSize(capture.path);
		if (sizeLong > 32) {
			if (capture.mIsLoading) {
				capture.handler.sendEmptyMessage(1);
			}
			capture.length += 500;
		}
		capture.size = sizeLong / 1024;
		String info = "TimerTaskVideo, run, len:" + capture.length + ", sizeLong:" + sizeLong;
		capture.handler.sendEmptyMessage(0);
	}
}
