/*
 * Runs on the thread that created it, which is the main thread in CaptureActivity.onCreate. It
 * starts the scan-frame animation when CameraInitRunnable's message arrives.
 */
package com.cytanix.util.yujing;

import android.os.Handler;
import android.os.Message;

import com.cytanix.common.animation.CachedAnimationDrawable;
import com.cytanix.util.DrawableRes;

import java.util.Arrays;
import java.util.List;

final class ScanResultHandler extends Handler {
	
	/** 扫描界面 */
	final CaptureActivity activity;

	ScanResultHandler(CaptureActivity activity) {
		
		this.activity = activity;
	}

	/**
	 * msg.what is not checked, so any message builds and starts a fresh animation.
	 */
	@Override
	public final void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		
		/* ----- 扫描框动画 ----- */
		List<Integer> frameIds = Arrays.asList(DrawableRes.scanFrame1, DrawableRes.scanFrame2, DrawableRes.scanFrame3,  
				DrawableRes.scanFrame4, DrawableRes.scanFrame5, DrawableRes.scanFrame6, DrawableRes.scanFrame7,  DrawableRes.scanFrame8, 
				DrawableRes.scanFrame9, DrawableRes.scanFrame10, DrawableRes.scanFrame11, DrawableRes.scanFrame12, DrawableRes.scanFrame13, 
				DrawableRes.scanFrame14, DrawableRes.scanFrame15, DrawableRes.scanFrame16, DrawableRes.scanFrame17, DrawableRes.scanFrame18, 
				DrawableRes.scanFrame19, DrawableRes.scanFrame20, DrawableRes.scanFrame21, DrawableRes.scanFrame22, DrawableRes.scanFrame23, 
				DrawableRes.scanFrame24, DrawableRes.scanFrame25, DrawableRes.scanFrame26, DrawableRes.scanFrame27, DrawableRes.scanFrame28, 
				DrawableRes.scanFrame29,  DrawableRes.scanFrame30, DrawableRes.scanFrame31,  DrawableRes.scanFrame32, 
				DrawableRes.scanFrame33, DrawableRes.scanFrame34,  DrawableRes.scanFrame35,  DrawableRes.scanFrame36,  DrawableRes.scanFrame37,
				DrawableRes.scanFrame38, DrawableRes.scanFrame39, DrawableRes.scanFrame40);
		
		// Kept in activity.frameAnimation so onDestroy can stop it; it is built on the application
		// context rather than the activity.
		activity.frameAnimation = new CachedAnimationDrawable(activity.getApplicationContext());
		// The 40 frame ids go in order, from scanFrame1 to scanFrame40.
		activity.frameAnimation.loadResourceFrames(frameIds, 30, false);
		// Set as the view's background, which onCreate sized to the 8dp-smaller frameSecond rect.
		activity.animationView.setBackgroundDrawable(activity.frameAnimation);
		activity.frameAnimation.start();
	}
	
}
