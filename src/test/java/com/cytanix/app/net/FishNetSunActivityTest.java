package com.cytanix.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cytanix.app.R;
import com.cytanix.app.net.visitor.FishNetPersonVisitorActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The sun-net screen (opened by a net marker with the net's code) and the visitor records (opened
 * by the visitor answer of the net screen, by class name).
 */
@RunWith(RobolectricTestRunner.class)
public class FishNetSunActivityTest {

	@Test
	public void sunTimeSetsTheWindCostAndIsSentForTheNet() throws Exception {
		final List<Integer> ins = new ArrayList<Integer>();
		final List<CytanixMap> sent = new ArrayList<CytanixMap>();
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				sent.add(params);
				if (callback instanceof EngineCallback) {
					((EngineCallback) callback).callbackProcess(0, new CytanixMap());
				}
			}
		});
		try {
			Intent open = new Intent().putExtra("netcode", 8821L).putExtra("sunalltime", 180000L)
					.putExtra("netlevel", 1).putExtra("durability", 40);
			FishNetSunActivity sun = Robolectric.buildActivity(FishNetSunActivity.class, open).setup().get();
			String[] levels = sun.getResources().getStringArray(R.array.shops_net_level_names);
			String[] nets = sun.getResources().getStringArray(R.array.shops_net_names);
			int[] durability = sun.getResources().getIntArray(R.array.shops_net_max_durability);
			int wind = sun.getResources().getIntArray(R.array.shops_net_wind_per_minute)[1];
			assertEquals(levels[1] + nets[1], ((TextView) sun.findViewById(R.id.name_tv)).getText().toString());
			assertEquals("40/" + durability[1], ((TextView) sun.findViewById(R.id.weight_tv)).getText().toString());
			assertEquals("（消耗风" + 3 * wind + "帕）", sun.windView.getText().toString());

			sun.findViewById(R.id.add_tv).performClick();
			sun.findViewById(R.id.add_tv).performClick();
			sun.findViewById(R.id.singleweight_tv).performClick();
			assertEquals("4", sun.weightEdit.getText().toString());
			assertEquals("（消耗风" + 4 * wind + "帕）", sun.windView.getText().toString());

			// Nothing typed: nothing is sent.
			sun.weightEdit.setText("");
			int before = ins.size();
			sun.findViewById(R.id.app_common_bar_right_iv).performClick();
			assertEquals("请输入有效数值", ShadowToast.getTextOfLatestToast());
			assertEquals(before, ins.size());

			sun.weightEdit.setText("5");
			sun.findViewById(R.id.app_common_bar_right_iv).performClick();
			assertEquals(Integer.valueOf(37 * 65536 + 8), ins.get(ins.size() - 1));
			assertEquals(8821L, sent.get(sent.size() - 1).getLong(739));
			assertEquals(5L, sent.get(sent.size() - 1).getLong(662));
			assertEquals("晒网成功", ShadowToast.getTextOfLatestToast());

			FishNetPersonVisitorActivity visitors = Robolectric.buildActivity(FishNetPersonVisitorActivity.class,
					new Intent().setClassName(sun, FishNetPersonVisitorActivity.class.getName())).setup().get();
			visitors.findViewById(R.id.visitor3_rly).performClick();
			assertEquals(0xffff7e37, ((TextView) visitors.findViewById(R.id.visitor3_tv)).getCurrentTextColor());
			visitors.findViewById(R.id.visitor1_rly).performClick();
			assertEquals(0xff999999, ((TextView) visitors.findViewById(R.id.visitor3_tv)).getCurrentTextColor());
			visitors.findViewById(R.id.app_common_bar_left_iv).performClick();
			assertTrue(visitors.isFinishing());
		} finally {
			loader.set(null, real);
		}
	}

	@Test
	public void aNetsMarkerOpensTheSunScreenWithTheNetsFigures() {
		FishNetActivity map = Robolectric.buildActivity(FishNetActivity.class,
				new Intent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
		CytanixMap row = new CytanixMap();
		row.put(48, 8822L);
		row.put(706, 31230400L);
		row.put(707, 121473700L);
		row.put(662, 2L);
		row.put(709, 35L);
		row.put(711, 120000L);
		ArrayList rows = new ArrayList();
		rows.add(row);
		CytanixMap nets = new CytanixMap();
		nets.putList_CytanixMap(651, rows);
		new NetListCallback(map).callbackProcess(0, nets);
		// The map draws nothing under Robolectric: a marker holding the loaded net, as addNetMarker sets it.
		Marker marker = map.mapView.getAMap().addMarker(new MarkerOptions());
		marker.setObject(map.netQueryList.getList().get(0));
		new MarkerClickListener(map).onMarkerClick(marker);

		FishNetSunActivity sun = Robolectric.buildActivity(FishNetSunActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
		String[] levels = sun.getResources().getStringArray(R.array.shops_net_level_names);
		String[] names = sun.getResources().getStringArray(R.array.shops_net_names);
		int[] durability = sun.getResources().getIntArray(R.array.shops_net_max_durability);
		assertEquals(levels[2] + names[2], ((TextView) sun.findViewById(R.id.name_tv)).getText().toString());
		assertEquals("35/" + durability[2], ((TextView) sun.findViewById(R.id.weight_tv)).getText().toString());
		assertEquals("2", sun.weightEdit.getText().toString());
	}

	@Test
	public void anEntitysVisitorsAskForItsPushesAndPageByTab() throws Exception {
		final List<CytanixMap> sent = new ArrayList<CytanixMap>();
		final List<Integer> ins = new ArrayList<Integer>();
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				sent.add(params);
				if (cmd == 37 * 65536 + 1 && callback instanceof EngineCallback) {
					CytanixMap info = new CytanixMap();
					info.put(662, 3L);
					((EngineCallback) callback).callbackProcess(0, info);
				}
			}
		});
		try {
			// Nothing in the tree opens the entity's visitors: a plain intent with the entity.
			com.cytanix.app.net.visitor.FishNetEntityVisitorActivity visitors = Robolectric.buildActivity(
					com.cytanix.app.net.visitor.FishNetEntityVisitorActivity.class, new Intent().putExtra("key_entitycode", 8871L)).setup().get();
			assertEquals(Integer.valueOf(37 * 65536 + 1), ins.get(0));
			assertEquals(8871L, sent.get(0).getLong(739));
			assertEquals("3", ((TextView) visitors.findViewById(R.id.push_tv)).getText().toString());
			visitors.findViewById(R.id.visitor3_rly).performClick();
			assertEquals(0xffff7e37, ((TextView) visitors.findViewById(R.id.visitor3_tv)).getCurrentTextColor());
			visitors.findViewById(R.id.visitor2_rly).performClick();
			assertEquals(0xff999999, ((TextView) visitors.findViewById(R.id.visitor3_tv)).getCurrentTextColor());
		} finally {
			loader.set(null, real);
		}
	}
}
