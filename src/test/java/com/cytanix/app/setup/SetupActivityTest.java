package com.cytanix.app.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.chat.widget.dialog.ChatOptionDialog;
import com.cytanix.app.login.AppstartActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The second settings (nothing in the tree opens its root; a plain intent): privacy switches and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

	private static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = button(((ViewGroup) view).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	public void privacySwitchesAndLogout() throws Exception {
		final List<Integer> ins = new ArrayList<Integer>();
		final List<CytanixMap> sent = new ArrayList<CytanixMap>();
		final List<Object> callbacks = new ArrayList<Object>();
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				sent.add(params);
				callbacks.add(callback);
			}
		});
		try {
			SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, new Intent()).setup().get();
			setup.findViewById(R.id.setup_privacy_setting_llyt).performClick();
			Intent open = shadowOf(setup).getNextStartedActivity();
			assertEquals(SetupPrivacyActivity.class.getName(), open.getComponent().getClassName());

			SetupPrivacyActivity privacy = Robolectric.buildActivity(SetupPrivacyActivity.class, open).setup().get();
			CytanixMap values = new CytanixMap();
			values.put(660, new long[] { 0L, 1L, 0L, 0L, 0L, 1L, 0L, 0L, 1L });
			((EngineCallback) callbacks.get(ins.indexOf(65553))).callbackProcess(0, values);
			assertEquals(Boolean.TRUE, privacy.cycleSwitch.getTag());
			assertEquals(Boolean.FALSE, privacy.tideSwitch.getTag());

			// The circle switch goes off: option 1 set to 1, shown once accepted.
			privacy.cycleSwitch.performClick();
			CytanixMap set = sent.get(sent.size() - 1);
			assertEquals(1L, set.getLong(739));
			assertEquals(1L, set.getLong(660));
			assertEquals(Boolean.TRUE, privacy.cycleSwitch.getTag());
			((EngineCallback) callbacks.get(callbacks.size() - 1)).callbackProcess(0, null);
			assertEquals(Boolean.FALSE, privacy.cycleSwitch.getTag());

			// Who may add me to groups: picked from the list, sent as option 9.
			privacy.findViewById(R.id.setup_privacy_group_llyt).performClick();
			ListView options = ((ChatOptionDialog) ShadowDialog.getLatestDialog()).getListView();
			options.performItemClick(null, 0, 0);
			assertEquals(9L, sent.get(sent.size() - 1).getLong(739));
			((EngineCallback) callbacks.get(callbacks.size() - 1)).callbackProcess(0, null);
			assertEquals(privacy.getString(R.string.setup_privacy_group_setup_anyone),
					((TextView) privacy.findViewById(R.id.setup_security_group_setup_tv)).getText().toString());

			// No car yet: nothing to choose.
			privacy.findViewById(R.id.setup_privacy_car_llyt).performClick();
			assertEquals("您还没有座驾，请前往商城购买", ShadowToast.getTextOfLatestToast());

			setup.findViewById(R.id.setup_login_out).performClick();
			button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
			Intent logout = shadowOf(setup).getNextStartedActivity();
			assertEquals(AppstartActivity.class.getName(), logout.getComponent().getClassName());
			assertTrue(logout.getBooleanExtra("logout", false));
			assertTrue(setup.isFinishing());
		} finally {
			loader.set(null, real);
		}
	}
}
