/*
 * Cocos2d-x activity that hosts the cocos2dcpp native library, loaded when the class loads.
 * onCreate publishes the activity as GameApi.myNativeAcitivity and sets orientation from
 * GameApi.activityIndex. It then calls the native setEnev, passes the playerNest extra to
 * setPoolEnv when one is present, and registers a GameReceiver. onDestroy unregisters the receiver
 * and clears the static reference.
 */
package com.cytanix.app.game;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.cytanix.util.struct.player.PlayerNest;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameActivity extends Cocos2dxActivity {

	public static final String ACTION = "com.cytanix.app.game.GameActivity";
	public static final String ACTION_GAME_INFORM = "com.cytanix.app.game.GameActivity_gameInform";

	private static final String TAG = "GameActivity";
	private GameReceiver receiver;
	private GameApi api;
	/**
	 * Last clipboard text, written by ClipboardHandler on the main thread.
	 */
	static String clipMsg;

	static {
		try {
			System.loadLibrary("cocos2dcpp");
		} catch (Exception e) {
			String msg = "onLoadNativeLibraries, Exception:" + e;
		}
	}

	public void finishActivity() {
		finish();
	}

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameApi.myNativeAcitivity = this;
		// Only JIANYUINDEX turns landscape; every other index, unknown ones included, is portrait.
		switch (GameApi.activityIndex) {
		case GameApi.PINYUINDEX:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case GameApi.JIANYUINDEX:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case GameApi.YUZHENINDEX:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case GameApi.POOLINDEX:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case GameApi.YUBING:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		}
		api = new GameApi();
		// setEnev runs before setPoolEnv, so pool data is applied after the base environment call.
		api.setEnev();
		if (getIntent() != null) {
			if (getIntent().getSerializableExtra("playerNest") != null) {
				PlayerNest nest = (PlayerNest) getIntent().getSerializableExtra("playerNest");
				api.setPoolEnv(nest);
			}
		}

		receiver = new GameReceiver();
		// The receiver gets this class's ACTION plus phone-state changes and device shutdown.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		filter.addAction(Intent.ACTION_SHUTDOWN);
		registerReceiver(receiver, filter);

	};

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Red 5, green 6, blue 5 bits, no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		// Cleared only when it still points here, so a newer GameActivity that already replaced
		// the reference keeps it.
		if (GameApi.myNativeAcitivity == this) {
			GameApi.myNativeAcitivity = null;
		}
	}
}
