/*
 * Start screen that, when launched with the logout extra, submits an engine request, and otherwise
 * posts a delayed task after 1500 ms. checkLoginState routes on loginInfo: with no info, or with a
 * zero value at key 48, it opens LoginActivity; otherwise it sends a login-state command. Pending
 * handler callbacks are cleared before navigating, before that command is sent, and in onDestroy.
 */
package com.cytanix.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class AppstartActivity extends BaseActivity2 {
	
	Handler handler;
	
	private Handler delayHandler;
	
	CytanixMap loginInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appstart);
		
		Intent intent = getIntent();
		if (intent != null && intent.getBooleanExtra("logout", false)) {
			CytanixApp.getEngineLoader().submit(0, 65546, null, new LogoutCheckCallback(this));
		} else {
			this.delayHandler = new Handler();
			// Only this branch creates delayHandler, so it stays null after a logout launch.
			this.delayHandler.postDelayed(new DelayedLoginTask(this), 1500);
		}
	}
	
	@Override
	protected void onDestroy() {
		this.cancelPendingCallbacks();
		super.onDestroy();
	}
	
	@Override
	protected void registerGeneralReceiver() {
		// Overridden to send the general broadcast instead of registering a receiver.
		sendBroadcast(new Intent("com.cytanix.app.genralReceiveAction"));
	}

	final void loadEngineData() {
		CytanixApp.getEngineLoader().submit(0, 131142, null, new EngineInfoCallback(this));
	}
	
	private void goToLogin(ArrayList list, long logic) {
		this.cancelPendingCallbacks();
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("goFrom", "AppstartActivity");
		intent.putExtra("accountList", list);
		// SINGLE_TOP reuses a LoginActivity already at the top of the task instead of stacking
		// another.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	private void cancelPendingCallbacks() {
		// Either handler may be null (delayHandler is not created on the logout path), so each is
		// checked before clearing.
		if (this.delayHandler != null) {
			delayHandler.removeCallbacksAndMessages(null);
		}
		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
		}
	}

	final void checkLoginState() {
		if (this.loginInfo == null) {
			goToLogin(null, 0);
		} else {
			if (loginInfo.getLong(48) != 0) {
				this.cancelPendingCallbacks();
				// The constant depends only on whether the test server is in use. It is packed
				// under key 815, and its serialized bytes and their length are sent with the
				// command.
				long logic = mApplication.isTestServer() ? 141321603927690L : 141321603908015L;
				CytanixMap amap = new CytanixMap();
				amap.put(815, logic);
				byte[] sign = amap.toByteArray();
				mApplication.getTransmiter().engineCmd(new LoginStateCallback(this, true), 1075, mApplication.getAccountCode(), 0, 0, sign, sign.length);
			} else {
				goToLogin(loginInfo.getList_CytanixMap(5), loginInfo.getLong(669));
			}
		}
	}
	
}
