package com.cytanix.app.dragonboat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Dragon-boat screens that the races home opens with a plain intent: the merchant's
 * races and the history.
 */
@RunWith(RobolectricTestRunner.class)
public class DragonboatScreensTest {

	private static CytanixMap list(CytanixMap... items) {
		ArrayList all = new ArrayList();
		for (CytanixMap item : items) all.add(item);
		CytanixMap data = new CytanixMap();
		data.putList_CytanixMap(651, all);
		return data;
	}

	private static CytanixMap map(int tag, long value) {
		CytanixMap m = new CytanixMap();
		m.put(tag, value);
		return m;
	}

	/** The engine answers in order: once this request's answer is in, so are those asked before it. */
	private static void awaitEngineAnswers() throws InterruptedException {
		final boolean[] done = new boolean[1];
		BaseApp.getEngineLoader().submit(0, 3276812, new CytanixMap(), new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				done[0] = true;
			}
		});
		for (int i = 0; i < 3000 && !done[0]; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done[0]);
	}

	private static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void merchantRacesSplitIntoOngoingAndEnded() throws InterruptedException {
		DragonboatMgrActivity mgr = Robolectric.buildActivity(DragonboatMgrActivity.class, new Intent()).setup().get();
		awaitEngineAnswers();
		ListView listView = (ListView) mgr.findViewById(R.id.dragon_boat_manager_lv);

		new MgrLoadCallback(mgr).callbackProcess(0, list(map(739, 0), map(739, 1), map(739, 0)));
		assertEquals(2, listView.getAdapter().getCount());
		assertEquals(View.GONE, mgr.findViewById(R.id.show_nodata).getVisibility());
		mgr.onItemClick(null, null, 1, 1);
		assertEquals(1, listView.getAdapter().getCount());

		// A failed answer leaves no races and shows the empty view.
		new MgrLoadCallback(mgr).callbackProcess(-1, null);
		assertEquals(View.VISIBLE, mgr.findViewById(R.id.show_nodata).getVisibility());
		mgr.onItemClick(null, null, 0, 0);
		assertEquals(0, listView.getAdapter().getCount());
	}

	@Test
	public void historyPagesAddUpAndClearAfterConfirming() throws InterruptedException {
		DragonboatHistoryActivity history = Robolectric.buildActivity(DragonboatHistoryActivity.class, new Intent())
				.setup().get();
		awaitEngineAnswers();
		ListView listView = (ListView) history.findViewById(R.id.dragon_boat_team_history_lv);

		new HistoryCallback(history, 0).callbackProcess(0, list(map(656, 1L), map(656, 2L)));
		new HistoryCallback(history, 2).callbackProcess(0, list(map(656, 3L)));
		new HistoryCallback(history, 3).callbackProcess(-1, list(map(656, 4L)));
		assertEquals(3, listView.getAdapter().getCount());

		history.findViewById(R.id.app_common_bar_right_iv).performClick();
		button(history.clearDialog.getWindow().getDecorView(), "确定").performClick();
		assertEquals(0, listView.getAdapter().getCount());
	}
}
