package com.cytanix.app.circle.circlerank.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.transmit.LogicCallback;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A circle post's detail, opened by its own start methods (nothing else in the tree opens it). */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	private static final int INS_DETAIL = 1638400 + 26;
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

	private static CytanixMap map(Object... tagsAndValues) {
		CytanixMap map = new CytanixMap();
		for (int i = 0; i < tagsAndValues.length; i += 2) {
			Object v = tagsAndValues[i + 1];
			if (v instanceof CytanixMap) {
				map.put((Integer) tagsAndValues[i], (CytanixMap) v);
			} else if (v instanceof String) {
				map.put((Integer) tagsAndValues[i], (String) v);
			} else {
				map.put((Integer) tagsAndValues[i], ((Number) v).longValue());
			}
		}
		return map;
	}

	private static CytanixMap list(CytanixMap... entries) {
		CytanixMap map = new CytanixMap();
		map.putList_CytanixMap(651, new ArrayList<CytanixMap>(Arrays.asList(entries)));
		return map;
	}

	private DetailActivity open(Activity caller, int cycle) {
		DetailActivity.startDetailWithBar(caller, 8822L, 8823L, 0, cycle, 0);
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		CytanixMap request = sent.get(ins.lastIndexOf(INS_DETAIL));
		assertEquals(8822L, request.getLong(48));
		assertEquals(8823L, request.getLong(670));
		assertEquals((long) cycle, request.getLong(292));
		return detail;
	}

	private ListView answer(DetailActivity detail, CytanixMap post) throws InterruptedException {
		((LogicCallback) callbacks.get(ins.lastIndexOf(INS_DETAIL))).callbackProcess(0, list(post));
		ListView list = (ListView) detail.findViewById(R.id.lv_cycle);
		for (int i = 0; i < 3000 && list.getAdapter() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(list).populateItems();
		return list;
	}

	private static void texts(View view, List<String> out) {
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void fishCirclePostShowsWordsLikesAndReplies() throws Exception {
		DetailActivity detail = open(Robolectric.buildActivity(Activity.class).setup().get(), 0);
		CytanixMap msg = map(-32757, 8822, -32764, "湖边钓到大鱼", -32758, 7360001, -30446, 1, 650, map(266, ""));
		CytanixMap replies = list(
				map(-30453, 2, -32764, "厉害", 691, 61, -32750, 200L, -32758, 7360002, 124, 7360001),
				map(-30453, 3, -30446, 16, -30445, 32, -32764, "赏", 691, 62, -32750, 100L, -32758, 7360003));
		CytanixMap likes = list(map(691, 71, -32758, 7360004), map(691, 72, -32758, 7360005));
		ListView list = answer(detail, map(697, msg, 737, replies, 738, likes));

		List<String> shown = new ArrayList<String>();
		texts(list, shown);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("7360001", "湖边钓到大鱼", "2", "7360003: 赏", "7360002 > 7360001: 厉害")));
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
	}

	@Test
	public void workCirclePostUsesTheHookParts() throws Exception {
		DetailActivity detail = open(Robolectric.buildActivity(Activity.class).setup().get(), 2);
		CytanixMap msg = map(-32757, 8822, -32764, "本周值班表", -32758, 7360011, -30446, 1, 650, map(266, "http://127.0.0.1/a.jpg"));
		ListView list = answer(detail, map(697, msg));

		List<String> shown = new ArrayList<String>();
		texts(list, shown);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("7360011", "本周值班表", "0")));
		assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount());
	}
}
