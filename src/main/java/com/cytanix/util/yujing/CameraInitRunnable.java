/*
 * Runs on a background thread started in onCreate. It initialises the camera manager and the
 * inactivity timer, then sends a what-0 message to resultHandler, whose handleMessage starts the
 * scan animation on that handler's thread.
 */
package com.cytanix.util.yujing;

import android.os.Message;

import com.cytanix.util.yujing.zxing.CameraManager;
import com.cytanix.util.yujing.zxing.InactivityTimer;

/**
 * 类 名: CameraInitRunnable <br/>
 * 描 述: 摄像头初始化  <br/>
 */
final class CameraInitRunnable implements Runnable {
	
	/** 扫描界面 */
	final CaptureActivity activity;

	CameraInitRunnable(CaptureActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final void run() {
		
		CameraManager.init(activity.getApplication());
		activity.inactivityTimer = new InactivityTimer(activity);
		Message msg = activity.resultHandler.obtainMessage();
		msg.what = 0;
		msg.sendToTarget();
	}
	
}
