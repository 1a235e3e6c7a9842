package com.cytanix.app.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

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

/** The second settings' common screen (clearing records) and links (the settings root that opens them is not built; plain intents). */
@RunWith(RobolectricTestRunner.class)
public class SetupCommonAndLinkTest {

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
	public void clearingRecordsAsksFirstAndLinksOpen() throws Exception {
		final List<Integer> ins = new ArrayList<Integer>();
		final List<Object> callbacks = new ArrayList<Object>();
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				callbacks.add(callback);
			}
		});
		try {
			SetupCommonActivity common = Robolectric.buildActivity(SetupCommonActivity.class, new Intent()).setup().get();
			common.findViewById(R.id.setup_common_clear_record_llyt).performClick();
			button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
			assertTrue(ins.isEmpty());
			common.findViewById(R.id.setup_common_clear_record_llyt).performClick();
			button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
			assertEquals(Integer.valueOf(131133), ins.get(0));

			SetupLinkActivity links = Robolectric.buildActivity(SetupLinkActivity.class, new Intent()).setup().get();
			CytanixMap link = new CytanixMap();
			link.put(256, "发布规则");
			link.put(718, "http://127.0.0.1/rules");
			ArrayList<CytanixMap> releases = new ArrayList<CytanixMap>();
			releases.add(link);
			CytanixMap reply = new CytanixMap();
			reply.putList_CytanixMap(651, releases);
			((EngineCallback) callbacks.get(ins.lastIndexOf(131140))).callbackProcess(0, new CytanixMap(reply.toByteArray()));
			ListView releaseList = (ListView) links.findViewById(R.id.setup_releases_list);
			assertEquals(1, releaseList.getAdapter().getCount());
			assertEquals(View.GONE, links.findViewById(R.id.setup_good_tv).getVisibility());
			releaseList.performItemClick(null, 0, 0);
			assertEquals("http://127.0.0.1/rules", shadowOf(links).getNextStartedActivity().getDataString());
		} finally {
			loader.set(null, real);
		}
	}

	/** Records cleared (131133 answered): the note shows, holding none of the setup screen's controls. */
	@Test
	public void theClearedNoteHoldsNoSetupControls() throws Exception {
		final List<Object> callbacks = new ArrayList<Object>();
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				callbacks.add(callback);
			}
		});
		try {
			SetupCommonActivity common = Robolectric.buildActivity(SetupCommonActivity.class, new Intent()).setup().get();
			common.findViewById(R.id.setup_common_clear_record_llyt).performClick();
			button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
			((EngineCallback) callbacks.get(0)).callbackProcess(0, new CytanixMap());
			View note = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			for (int id : new int[] {R.id.app_common_bar_left_iv, R.id.setup_clear_cache_llyt, R.id.setup_common_calendar_iv, R.id.setup_common_car_iv,
					R.id.setup_common_bubble_iv, R.id.setup_common_work_iv, R.id.setup_common_word_iv, R.id.setup_common_wheels_llyt, R.id.setup_common_clear_record_llyt}) {
				assertNull(note.findViewById(id));
			}
		} finally {
			loader.set(null, real);
		}
	}
}
