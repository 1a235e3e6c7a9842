/*
 * Rewinds the scan beep to its start each time it finishes, so the next start() plays it from the
 * top.
 */
package com.cytanix.util.yujing;

import android.media.MediaPlayer;

final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	
	/** 扫描界面 */
	final CaptureActivity activity;

	BeepCompletionListener(CaptureActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		
		mediaPlayer.seekTo(0);
	}
}
