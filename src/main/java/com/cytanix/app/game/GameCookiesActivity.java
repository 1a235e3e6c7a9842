/*
 * Cocos2d-x activity for a second native game whose class loads the gamealphabet library. onCreate
 * fixes portrait orientation, stores the activity in the static activity field, then calls the
 * native setEngWordsEnev.
 */
package com.cytanix.app.game;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameCookiesActivity extends Cocos2dxActivity {
	static public Activity activity ;
	
	static {
		try {
			System.loadLibrary("gamealphabet");
		} catch (Exception e) {
			String msg = "onLoadNativeLibraries, Exception:" + e;
		}
	}
	
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		GameCookiesActivity.activity = this ;
		setEngWordsEnev();
		
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Same EGL setup as GameActivity: RGB565, no alpha, 16-bit depth, 8-bit stencil.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	
	public native void setEngWordsEnev();
}
