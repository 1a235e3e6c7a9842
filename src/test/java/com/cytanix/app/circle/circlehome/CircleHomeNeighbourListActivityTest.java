package com.cytanix.app.circle.circlehome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.cytanix.nemo.logic.transmit.LogicCallback;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A community's neighbours and its sign-up members (nothing in the tree opens them, so plain intents do). */
@RunWith(RobolectricTestRunner.class)
public class CircleHomeNeighbourListActivityTest {

	private final List<Integer> ins = new ArrayList<Integer>();
	private final List<CytanixMap> sent = new ArrayList<CytanixMap>();
	private final List<Object> callbacks = new ArrayList<Object>();
	private Object realLoader;

	private static Field loaderField() throws Exception {
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		return loader;
	}

	@Before
	public void recordEngine() throws Exception {
		realLoader = loaderField().get(null);
		loaderField().set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				sent.add(params);
				callbacks.add(callback);
			}
		});
	}

	@After
	public void restoreEngine() throws Exception {
		loaderField().set(null, realLoader);
	}

	private void answer(int cmd, ArrayList<CytanixMap> rows) {
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, rows);
		((LogicCallback) callbacks.get(ins.lastIndexOf(cmd))).callbackProcess(0, reply);
	}

	private static CytanixMap person(long code, String community) {
		CytanixMap row = new CytanixMap();
		row.put(48, code);
		if (community != null) {
			row.put(256, community);
		}
		return row;
	}

	@Test
	public void neighboursOfThePickedCommunity() {
		CircleHomeNeighbourListActivity screen = Robolectric.buildActivity(CircleHomeNeighbourListActivity.class,
				new Intent().putExtra("code", 8429001L)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8429001L, sent.get(ins.indexOf(3473416)).getLong(368));
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("小区列表未取到，请稍后再试", ShadowToast.getTextOfLatestToast());

		ArrayList<CytanixMap> rows = new ArrayList<CytanixMap>();
		rows.add(person(8429011L, "东苑"));
		rows.add(person(8429012L, "西苑"));
		rows.add(person(8429013L, "东苑"));
		answer(3473416, rows);
		ListView list = (ListView) screen.fragment.getView();
		assertEquals(3, list.getAdapter().getCount());

		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		picker.getContentView().findViewById(R.id.setup_personal_info_pv_ok).performClick();
		assertEquals("东苑", screen.selectedName);
		assertEquals(2, list.getAdapter().getCount());

		// A finger drags the wheel from 东苑 to 西苑.
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View wheel = picker.getContentView().findViewById(R.id.setup_personal_info_pv);
		SelectReTransmitActivityTest.fingerDrags(wheel.getRootView(), wheel, true);
		picker.getContentView().findViewById(R.id.setup_personal_info_pv_ok).performClick();
		assertEquals("西苑", screen.selectedName);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void signedUpMembersAreListed() {
		CircleHomeApplyMemberActivity screen = Robolectric.buildActivity(CircleHomeApplyMemberActivity.class).setup().get();
		assertEquals(2L, sent.get(ins.indexOf(196611)).getLong(739));
		ArrayList<CytanixMap> rows = new ArrayList<CytanixMap>();
		rows.add(person(8429021L, null));
		rows.add(person(8429022L, null));
		answer(196611, rows);
		assertEquals(2, ((ListView) screen.findViewById(R.id.common_lv)).getAdapter().getCount());
	}
}
