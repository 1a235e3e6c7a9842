package com.cytanix.app.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rank boards (nothing in the tree opens them, so a plain intent): packed boards become rows, a single record a row, back returns the target. */
@RunWith(RobolectricTestRunner.class)
public class RankFiveActivityTest {

	@Test
	public void boardsAndRecordsBecomeRowsAndBackReturnsTheTarget() {
		RankFiveActivity rank = Robolectric.buildActivity(RankFiveActivity.class,
				new Intent().putExtra("letter_target", 8801L)).setup().get();
		ListView list = (ListView) rank.findViewById(R.id.road_rank_lv);

		// Two 32-byte records on board 651 (owner, value, time, type, place) and a stray byte, which is dropped.
		ByteBuffer records = ByteBuffer.allocate(65);
		records.putLong(8802L).putLong(35L).putLong(1L).putInt(2).putInt(1);
		records.putLong(8803L).putLong(20L).putLong(2L).putInt(2).putInt(2);
		CytanixMap boards = new CytanixMap();
		boards.put(290, 8810L);
		boards.put(651, records.array());
		rank.broadcastCallback(null, new Intent().putExtra("info", boards).putExtra("type", 1));
		assertEquals(1, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.rank_text_tv);
		assertTrue(row.getText().toString().contains("35 第1名 (2)"));

		// A single record is its own row; an unknown type adds none.
		CytanixMap one = new CytanixMap();
		CytanixMap record = new CytanixMap();
		record.put(669, 12L);
		one.put(651, record);
		rank.broadcastCallback(null, new Intent().putExtra("info", one).putExtra("type", 3));
		rank.broadcastCallback(null, new Intent().putExtra("info", one).putExtra("type", 9));
		assertEquals(2, list.getAdapter().getCount());

		new RankListCallback(rank).callbackProcess(-1, null);
		assertEquals("获取排行失败", ShadowToast.getTextOfLatestToast());

		// The last broadcast carried no target, so 0 falls back to the one the caller gave.
		rank.findViewById(R.id.app_common_bar_left_iv).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(rank).getResultCode());
		assertEquals(8801L, shadowOf(rank).getResultIntent().getLongExtra("letter_target", 0));
	}

	@Test
	public void detailShowsEachBoardsRecords() throws Exception {
		final java.util.List<Integer> ins = new java.util.ArrayList<Integer>();
		final java.util.List<Object> callbacks = new java.util.ArrayList<Object>();
		java.lang.reflect.Field loader = cn.cytanix.nemo.util.base.BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new cn.cytanix.nemo.util.base.EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				callbacks.add(callback);
			}
		});
		try {
			RankFiveDetailActivity detail = Robolectric.buildActivity(RankFiveDetailActivity.class,
					new Intent().putExtra("position", 4).putExtra("time", 1700000000L)).setup().get();
			// Board 4 holds the records of type 2: two of the three.
			ByteBuffer records = ByteBuffer.allocate(96);
			records.putLong(8821L).putLong(9L).putLong(1L).putInt(2).putInt(1);
			records.putLong(8822L).putLong(8L).putLong(1L).putInt(1).putInt(1);
			records.putLong(8823L).putLong(7L).putLong(1L).putInt(2).putInt(2);
			CytanixMap reply = new CytanixMap();
			reply.put(651, records.array());
			((cn.cytanix.nemo.util.base.EngineCallback) callbacks.get(ins.indexOf(131120))).callbackProcess(0, reply);
			assertEquals(2, detail.countMyItems());
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) detail.findViewById(R.id.rank_vp);
			assertEquals(4, pager.getCurrentItem());

			// Another board: its title shows; pulling up asks for the user's own rank.
			pager.setCurrentItem(1);
			assertEquals(detail.titles[1], ((TextView) detail.findViewById(R.id.app_common_bar_title_tv)).getText().toString());
			new LoadMoreListener(detail).onLoadMore();
			assertEquals(Integer.valueOf(131118), ins.get(ins.size() - 1));
		} finally {
			loader.set(null, real);
		}
	}

	@Test
	public void personalPageDrawsSevenDays() throws Exception {
		final java.util.List<Object> callbacks = new java.util.ArrayList<Object>();
		final java.util.List<Integer> ins = new java.util.ArrayList<Integer>();
		java.lang.reflect.Field loader = cn.cytanix.nemo.util.base.BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new cn.cytanix.nemo.util.base.EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				callbacks.add(callback);
			}
		});
		try {
			RankFivePersonalActivity none = Robolectric.buildActivity(RankFivePersonalActivity.class, new Intent()).setup().get();
			assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
			assertTrue(none.isFinishing());

			RankFivePersonalActivity page = Robolectric.buildActivity(RankFivePersonalActivity.class,
					new Intent().putExtra("code", 8831L).putExtra("type", 3)).setup().get();
			CytanixMap reply = new CytanixMap();
			reply.put(651, new long[] { 10L, 20L, 30L, 40L, 50L, 60L, 1234567L });
			((cn.cytanix.nemo.util.base.EngineCallback) callbacks.get(ins.indexOf(131118))).callbackProcess(0, reply);
			assertEquals("1234567步", page.countView.getText().toString());
			assertEquals(7, page.dayItems.size());
			// The last day's label shows its count, in ten-thousands past a million.
			page.findViewById(R.id.date07_tv).performClick();
			android.widget.RelativeLayout container = (android.widget.RelativeLayout) page.findViewById(R.id.container_rlyt);
			TextView bubble = (TextView) container.getChildAt(container.getChildCount() - 1);
			assertEquals("123W", bubble.getText().toString());
			page.findViewById(R.id.date03_tv).performClick();
			assertEquals("30", bubble.getText().toString());
		} finally {
			loader.set(null, real);
		}
	}
}
