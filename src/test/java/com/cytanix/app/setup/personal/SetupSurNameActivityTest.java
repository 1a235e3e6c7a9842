package com.cytanix.app.setup.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The surname of the second settings (nothing in the tree opens it; a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class SetupSurNameActivityTest {

	@Test
	public void aSurnameIsSentAndReturned() throws Exception {
		final List<Integer> ins = new ArrayList<Integer>();
		final List<Object> callbacks = new ArrayList<Object>();
		final List<CytanixMap> sent = new ArrayList<CytanixMap>();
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
			SetupSurNameActivity screen = Robolectric.buildActivity(SetupSurNameActivity.class,
					new Intent().putExtra("firstname", "王")).setup().get();
			EditText edit = (EditText) screen.findViewById(R.id.setup_nick_et);
			edit.setText("   ");
			screen.findViewById(R.id.app_common_bar_right_iv).performClick();
			assertTrue(ins.isEmpty());

			edit.setText("欧阳");
			screen.findViewById(R.id.app_common_bar_right_iv).performClick();
			assertEquals(Integer.valueOf(131093), ins.get(0));
			assertEquals("欧阳", sent.get(0).getString(256));
			// Refused: the user is told it goes under "other".
			((EngineCallback) callbacks.get(0)).callbackProcess(1, null);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			((EngineCallback) callbacks.get(0)).callbackProcess(0, null);
			assertEquals(Integer.valueOf(131082), ins.get(1));
			((EngineCallback) callbacks.get(1)).callbackProcess(0, null);
			assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
			assertEquals("欧阳", shadowOf(screen).getResultIntent().getStringExtra("firstname"));
		} finally {
			loader.set(null, real);
		}
	}
}
