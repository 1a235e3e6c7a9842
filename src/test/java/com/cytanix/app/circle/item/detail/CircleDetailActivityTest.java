package com.cytanix.app.circle.item.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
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

/** A circle post's detail (nothing in the tree opens it: a plain intent): the request and what it shows of the answer. */
@RunWith(RobolectricTestRunner.class)
public class CircleDetailActivityTest {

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

	private CircleDetailActivity open(int cycleType) {
		Intent intent = new Intent().putExtra("mainCode", 8812L).putExtra("createCode", 8813L).putExtra("CycleType", cycleType);
		CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
		CytanixMap request = sent.get(ins.lastIndexOf(INS_DETAIL));
		assertEquals(8812L, request.getLong(48));
		assertEquals(8813L, request.getLong(670));
		assertEquals((long) cycleType, request.getLong(292));
		return detail;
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

	private LinearLayout answer(CircleDetailActivity detail, CytanixMap post) throws InterruptedException {
		((LogicCallback) callbacks.get(ins.lastIndexOf(INS_DETAIL))).callbackProcess(0, list(map(1, 0), post));
		LinearLayout layout = (LinearLayout) detail.findViewById(R.id.detail_lly);
		for (int i = 0; i < 3000 && layout.getChildCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(1, layout.getChildCount());
		return layout;
	}

	@Test
	public void workPostShowsWordsLikesRewardAndReplies() throws Exception {
		CircleDetailActivity detail = open(2);
		// An entry without its message (the first of the list) is passed over.
		CytanixMap msg = map(-32757, 8812, -32764, "今天钓了三条", -32758, 7330001, -30446, 1, 650, map(266, ""));
		CytanixMap replies = list(
				map(-30453, 2, -32764, "恭喜", 691, 41, -32750, 200L, -32758, 7330002, 124, 7330001),
				map(-30453, 3, -30446, 16, -30445, 32, -32764, "赏", 691, 42, -32750, 100L, -32758, 7330003));
		// The same like twice (8192 one more) is merged: two likers, three likes.
		CytanixMap likes = list(
				map(691, 51, -32758, 7330004, -32750, 300L),
				map(691, 51, -32758, 7330004, -32750, 301L, -30453, 8192),
				map(691, 52, -32758, 7330005, -32750, 302L));
		LinearLayout layout = answer(detail, map(697, msg, 737, replies, 738, likes));

		assertEquals("今天钓了三条", ((TextView) layout.findViewById(R.id.circle_item_content_tv)).getText().toString());
		assertEquals("7330001", ((TextView) layout.findViewById(R.id.circle_item_name_tv)).getText().toString());
		assertEquals("3", ((TextView) layout.findViewById(R.id.circle_item_like_tv)).getText().toString());
		assertEquals("1", ((TextView) layout.findViewById(R.id.circle_item_reply_tv)).getText().toString());
		LinearLayout tail = (LinearLayout) layout.findViewById(R.id.circle_item_tail_lly);
		assertEquals(2, tail.getChildCount());
		assertEquals("7330003: 赏", ((TextView) tail.getChildAt(0)).getText().toString());
		assertEquals("7330002 > 7330001: 恭喜", ((TextView) tail.getChildAt(1)).getText().toString());
	}

	@Test
	public void homePictureTypePostShowsEachPicture() throws Exception {
		CircleDetailActivity detail = open(3);
		CytanixMap msg = map(-32757, 8812, -32764, "小区活动", -32758, 7330001, -30446, 7,
				650, map(266, "http://127.0.0.1/a.jpg\nhttp://127.0.0.1/b.jpg"));
		LinearLayout layout = answer(detail, map(697, msg));

		assertEquals(2, ((LinearLayout) layout.findViewById(R.id.circle_item_images_lly)).getChildCount());
		assertEquals("0", ((TextView) layout.findViewById(R.id.circle_item_like_tv)).getText().toString());
	}
}
