package com.cytanix.app.navigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.login.LoginActivity;
import com.cytanix.util.appstate.AppState;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch screen: first run and a run without a saved session go to login, a saved session goes home. */
@RunWith(RobolectricTestRunner.class)
public class AppstartActivityTest {

	private static Intent launch(Intent intent) {
		AppstartActivity screen = Robolectric.buildActivity(AppstartActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		return shadowOf(screen).getNextStartedActivity();
	}

	private static void notFirstRun() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.getSharedPreferences("setting", 0).edit().putBoolean("isfirst", false).commit();
	}

	@Test
	public void firstRunAndNoSessionOpenLogin() {
		assertEquals(LoginActivity.class.getName(), launch(new Intent()).getComponent().getClassName());
		notFirstRun();
		assertEquals(LoginActivity.class.getName(), launch(new Intent()).getComponent().getClassName());
	}

	@Test
	public void savedSessionIsRestoredAndOpensHome() {
		notFirstRun();
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		AppState state = new AppState();
		state.accountNumber = 123456L;
		state.token = new byte[16];
		state.signToken = new byte[16];
		state.serverIp = "127.0.0.1";
		state.port = 30802;
		// As a login leaves it: the account's own database is selected, then the state is saved.
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), state.accountNumber);
		BaseProvider.notifyChanged(app, app.getPackageName());
		AppStateManager.saveAppState(app, app.getPackageName(), state);

		Intent next = launch(new Intent().putExtra("notify", true));
		assertEquals(MainBaseActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("notify", false));
		assertEquals(123456L, app.getAccountCode());
	}
}
