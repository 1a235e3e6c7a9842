package com.cytanix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.yulong.YulongMasterFragment;
import com.cytanix.app.yuxi.YuxiMasterFragment;
import com.cytanix.app.yuxin.YuxinFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen opens on the message tab; the bottom bar shows its labels, opens the basket's first page and switches to the play tab and back. */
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
		int[] items = { R.id.llyt_yuyou, R.id.llyt_yuquan, R.id.llyt_bottomcenter, R.id.llyt_yuzai, R.id.llyt_yulong };
		for (int item : items) {
			LinearLayout tab = (LinearLayout) home.findViewById(item);
			assertFalse(((TextView) tab.getChildAt(1)).getText().toString().isEmpty());
		}

		// the basket tab shows its first page in its container
		home.findViewById(R.id.llyt_yulong).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(current(tabs) instanceof YulongMasterFragment);
		assertEquals(1, ((ViewGroup) home.findViewById(R.id.yuyou_master_fragment_llyt)).getChildCount());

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
