package com.cytanix.app.friend.symbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The talisman shared with one friend: score and level from the engine, its records and wall, a paste without heat refused. */
@RunWith(RobolectricTestRunner.class)
public class FriendSymbolDetailActivityTest {

	private static void idleUntil(Runnable check) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				check.run();
				return;
			} catch (AssertionError e) {
				Thread.sleep(10);
			}
		}
		check.run();
	}

	@Test
	public void detailShowsHeatAndOpensRecordsAndWall() throws Exception {
		final FriendSymbolDetailActivity detail = Robolectric.buildActivity(FriendSymbolDetailActivity.class,
				new Intent().putExtra("code", 2002L)).setup().get();
		// The engine answers with an empty map: score 0 at level 0, the heat stage, nothing to paste yet.
		idleUntil(new Runnable() {
			public void run() {
				assertEquals("热度", ((TextView) detail.findViewById(R.id.symbol_type_tv)).getText().toString());
			}
		});
		assertEquals("0分", ((TextView) detail.findViewById(R.id.current_value_tv)).getText().toString());
		assertEquals("10分", ((TextView) detail.findViewById(R.id.need_value_tv)).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.symbol_give_iv).getVisibility());

		detail.findViewById(R.id.symbol_bill_llyt).performClick();
		Intent bills = shadowOf(detail).getNextStartedActivity();
		assertEquals(FriendSymbolSingleBillActivity.class.getName(), bills.getComponent().getClassName());
		assertEquals(2002L, bills.getLongExtra("code", 0));
		// The records: two pages, given and received, switched by their tabs.
		FriendSymbolSingleBillActivity records = Robolectric.buildActivity(FriendSymbolSingleBillActivity.class, bills).setup().get();
		ViewPager pages = (ViewPager) records.findViewById(R.id.main_vp);
		assertEquals(2, pages.getAdapter().getCount());
		records.findViewById(R.id.tv_two).performClick();
		assertEquals(1, pages.getCurrentItem());
		assertEquals(1, records.currentTab);

		detail.findViewById(R.id.symbol_show_llyt).performClick();
		Intent wall = shadowOf(detail).getNextStartedActivity();
		assertEquals(FriendSymbolShowActivity.class.getName(), wall.getComponent().getClassName());

		// The wall of an empty answer shows its empty view.
		final FriendSymbolShowActivity show = Robolectric.buildActivity(FriendSymbolShowActivity.class, wall).setup().get();
		idleUntil(new Runnable() {
			public void run() {
				assertEquals(View.VISIBLE, show.findViewById(R.id.nodata_rlyt).getVisibility());
			}
		});

		// The paste screen needs a heat level; without one it closes.
		FriendSymbolPasteActivity paste = Robolectric.buildActivity(FriendSymbolPasteActivity.class,
				new Intent().putExtra("code", 2002L).putExtra("type", 0)).setup().get();
		assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
		assertTrue(paste.isFinishing());
	}

	@Test
	public void pasteChecksHeatStockAndChoice() {
		// Heat 1 (fate) with no stock known yet: each higher symbol needs more heat, fate needs stock.
		FriendSymbolPasteActivity paste = Robolectric.buildActivity(FriendSymbolPasteActivity.class,
				new Intent().putExtra("code", 2002L).putExtra("type", 1)).setup().get();
		paste.findViewById(R.id.symbol_paste_neighbor_rlyt).performClick();
		assertEquals("热度不够", ShadowToast.getTextOfLatestToast());
		paste.findViewById(R.id.symbol_paste_fate_rlyt).performClick();
		assertEquals("您没有鱼缘符了，赶紧去购买吧", ShadowToast.getTextOfLatestToast());
		paste.findViewById(R.id.symbol_paste_btn).performClick();
		assertEquals("请先选择鱼符", ShadowToast.getTextOfLatestToast());
	}
}
