/*
 * Base activity that clears the temporary-leave flag on create and on resume. When no account code
 * is held, it restores the session from the stored AppState and sends the user to LoginActivity if
 * the restored account code is still 0. noNetwork shows a no-network toast for a ParcelRet with
 * code -4.
 */
package com.cytanix.app.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.login.LoginActivity;
import com.cytanix.util.appstate.AppState;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.parcel.ParcelRet;
import com.cytanix.util.widget.utils.BaseActivity;

public abstract class CytanixActivity extends BaseActivity {
	
	public static final String TAG = "CytanixActivity";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppStateManager.setTempLeaveFlag(this, false, getPackageName());
		// If queryAppState returns false, nothing is restored and no login screen is opened.
		if(application.getAccountCode() == 0) {
			AppState appState = new AppState();
			if (AppStateManager.queryAppState((CytanixApplication) getApplication(), getPackageName(), appState)) {
				application.setUserId(appState.accountNumber);
				application.setKey(appState.token);
				application.setSessionSecret(appState.signToken);
				application.setType((byte) appState.signTokenVersion);
				application.setServerAddress(appState.serverIp, appState.port);
				application.setAppId(appState.udpPort);
				application.state = appState.notReadFlag;
				if(application.getAccountCode() == 0) {
					toast("未操作过久，请重新登陆");
					startActivity(new Intent(this, LoginActivity.class));
				}
			}
		}
	};
	
	protected void onResume() {
		super.onResume();
		AppStateManager.setTempLeaveFlag(this, false, getPackageName());
	}
	
	public void noNetwork(Message msg, ParcelRet ret) {
		// The class loader must be set before getParcelable so the ParcelRet can be unmarshalled;
		// the ret argument is only reassigned locally and the caller's reference is unchanged.
		msg.getData().setClassLoader(ParcelRet.class.getClassLoader());
		ret = msg.getData().getParcelable("Object");
		if (ret.getCode() == -4) {
			toast(R.string.nonetwork);
		}
	}
}
