package com.cytanix.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.cytanix.app.yuxi.YuxiMasterFragment;
import com.cytanix.app.yuxin.YuxinFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen opens on the message tab; the bottom bar switches to the play tab and back. */
@RunWith(RobolectricTestRunner.class)
public class MainBaseActivityTest {

	@Test
	public void bottomTabsSwitchTheShownModule() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		// Offline: every server request of the startup answers "no network" at once.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(123456L);
		// As AppstartActivity opens it for a restored session.
		MainBaseActivity home = Robolectric.buildActivity(MainBaseActivity.class,
				new Intent().putExtra("notify", false)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		MainSimpleFragment tabs = (MainSimpleFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_cytanix);
		assertTrue(current(tabs) instanceof YuxinFragment);

		home.findViewById(R.id.llyt_bottomcenter).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(current(tabs) instanceof YuxiMasterFragment);

		home.findViewById(R.id.llyt_yuyou).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(current(tabs) instanceof YuxinFragment);
	}

	private static Fragment current(MainSimpleFragment tabs) {
		return tabs.getCurrentFragment();
	}
}
