package com.cytanix.app.circle.circlehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.cytanix.nemo.logic.transmit.LogicCallback;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.location.AMapLocation;
import com.cytanix.app.R;
import com.cytanix.app.widgets.picker.PickerView;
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

/** The shops near a community (nothing in the tree opens it, so a plain intent does): loaded on the first fix, filtered by category. */
@RunWith(RobolectricTestRunner.class)
public class CircleHomeNearShopActivityTest {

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

	private static CytanixMap shop(long code, long category) {
		CytanixMap row = new CytanixMap();
		row.put(48, code);
		row.put(739, category);
		return row;
	}

	@Test
	public void shopsOfTheFirstFixFilteredByCategory() {
		CircleHomeNearShopActivity screen = Robolectric.buildActivity(CircleHomeNearShopActivity.class,
				new Intent().putExtra("code", 8430001L)).setup().get();
		// A null fix is ignored; the first real one asks for the community's shops.
		screen.onLocationChanged(null);
		assertEquals(-1, ins.indexOf(3473409));
		AMapLocation fix = new AMapLocation("gps");
		fix.setLatitude(30.5);
		fix.setLongitude(120.25);
		screen.onLocationChanged(fix);
		CytanixMap request = sent.get(ins.indexOf(3473409));
		assertEquals(8430001L, request.getLong(368));
		assertEquals(4L, request.getLong(-30432));

		ArrayList<CytanixMap> rows = new ArrayList<CytanixMap>();
		rows.add(shop(8430011L, 1));
		rows.add(shop(8430012L, 3));
		rows.add(shop(8430013L, 1));
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, rows);
		((LogicCallback) callbacks.get(ins.indexOf(3473409))).callbackProcess(0, reply);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		assertEquals(3, list.getAdapter().getCount());

		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A finger drags the wheel up three rows, from 全部 to 教育培训 (3).
		shadowOf(Looper.getMainLooper()).idle();
		View wheel = picker.getContentView().findViewById(R.id.setup_personal_info_pv);
		SelectReTransmitActivityTest.fingerDrags(wheel.getRootView(), wheel, true);
		assertEquals("教育培训", ((PickerView) wheel).getSelectedText());
		picker.getContentView().findViewById(R.id.setup_personal_info_pv_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(8430012L, ((CytanixMap) list.getAdapter().getItem(0)).getLong(48));
	}

	/** On a 720x1280 display the search row under the bar leaves the list its room, and a finger on it opens the search. */
	@Test
	public void searchRowOpensTheSearchAboveTheList() {
		CircleHomeNearShopActivity screen = Robolectric.buildActivity(CircleHomeNearShopActivity.class,
				new Intent().putExtra("code", 8430001L)).setup().get();
		View root = screen.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		assertTrue(screen.findViewById(R.id.listview).getHeight() > 640);
		View search = screen.findViewById(R.id.search_layout);
		int[] at = new int[2];
		search.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + search.getWidth() / 2f, at[1] + search.getHeight() / 2f, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + search.getWidth() / 2f, at[1] + search.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof FilterPopup);
	}
}
