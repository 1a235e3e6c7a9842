/*
 * Decides where a launch goes. On first run it sends the user to login. Otherwise it restores a
 * saved session into the application object and opens the main screen, or falls back to login when
 * no saved state is found. The first-run flag is stored in the "setting" preferences under
 * "isfirst" and is cleared by NaviFragmentLoginClickListener. Each branch starts the next screen
 * and finishes this one.
 */
package com.cytanix.app.navigate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.R;
import com.cytanix.app.login.LoginActivity;
import com.cytanix.util.appstate.AppState;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;

public class AppstartActivity extends FragmentActivity{
	
	private final String TAG = AppstartActivity.class.getSimpleName();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigate_appstart_activity);
		
		((CytanixApplication) getApplication()).setPoolSize(32);
		
		SharedPreferences sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
		// A missing key counts as a first run, so a fresh install always goes to login.
		boolean isFirst = sp.getBoolean("isfirst", true);
		if (isFirst) {
			// The Handler is created on the main thread, so posting with zero delay runs
			// AppstartLoginTask after onCreate returns rather than inside it.
			new Handler().postDelayed(new AppstartLoginTask(this),
					0);
		} else {
			AppState appState = new AppState();
			// queryAppState fills appState and returns whether a saved state was found; its fields
			// are used only when it returns true.
			if (AppStateManager.queryAppState((CytanixApplication) getApplication(),
					getPackageName(), appState)) {
				CytanixApplication application = ((CytanixApplication) getApplication());
				application.setUserId(appState.accountNumber);
				application.setKey(appState.token);
				application.setServerAddress(appState.serverIp, appState.port);
				application.setAppId(appState.udpPort);
				application.setSessionSecret(appState.signToken);
				// The byte cast keeps only the low eight bits of signTokenVersion.
				application.setType((byte) appState.signTokenVersion);
				application.state = appState.notReadFlag;
				BaseProvider.notifyChanged(getApplicationContext(), getPackageName());
				
				String appState_currentActivity = appState.currentActivity + ":" + getIntent().getBooleanExtra("notify", false);
				Intent intent = new Intent(AppstartActivity.this, MainBaseActivity.class);
				// The "notify" extra is passed on to MainBaseActivity, and is false when the
				// launch intent lacks it.
				intent.putExtra("notify", getIntent().getBooleanExtra("notify", false));
				startActivity(intent);
				finish();
			} else {
				startActivity(new Intent(AppstartActivity.this,
						LoginActivity.class));
				finish();
			}
		}
	}
	
}
