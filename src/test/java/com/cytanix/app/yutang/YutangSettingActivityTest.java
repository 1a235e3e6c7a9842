package com.cytanix.app.yutang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.cytanix.app.R;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.widget.utils.AppCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pond settings screen shows the stored sound and message switches, keeps the sound switch on
 * the device, and stores the message switch only once the server accepted it.
 */
@RunWith(RobolectricTestRunner.class)
public class YutangSettingActivityTest {

	private AppCore app;

	@Before
	public void setUp() {
		app = (AppCore) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		app.setUserId(3001L);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", 3001L);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
	}

	@Test
	public void soundSwitchIsLocalAndRefusedMessageSwitchStoresNothing() throws Exception {
		SettingsStore.saveLastTime((Context) app, 141, 1);
		SettingsStore.saveLastTime((Context) app, 140, 0);
		// As the visitor screen's settings button opens it.
		YutangSettingActivity screen = Robolectric.buildActivity(YutangSettingActivity.class, new Intent()).setup().get();
		CheckBox sound = (CheckBox) screen.findViewById(R.id.cb_notify_sound);
		CheckBox info = (CheckBox) screen.findViewById(R.id.cb_notify_info);
		assertTrue(sound.isChecked());
		assertFalse(info.isChecked());

		sound.performClick();
		assertEquals(0, SettingsStore.getLastTime(app, 141L));
		sound.performClick();
		assertEquals(1, SettingsStore.getLastTime(app, 141L));

		// No server answers on loopback, so the message switch is not stored.
		info.performClick();
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(0, SettingsStore.getLastTime(app, 140L));

		screen.findViewById(R.id.app_iv_back).performClick();
		assertTrue(screen.isFinishing());
	}
}
