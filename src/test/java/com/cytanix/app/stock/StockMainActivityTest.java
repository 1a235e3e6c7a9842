package com.cytanix.app.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.stock.view.StockEntityActivity;
import com.cytanix.app.stock.view.StockEntitySearch;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stock square, opened as the wallet opens it, its search over the loaded entities, and a row's holding screen. */
@RunWith(RobolectricTestRunner.class)
public class StockMainActivityTest {

	private static void waitFor(StockMainActivity activity) throws InterruptedException {
		for (int i = 0; i < 3000 && activity.refreshView.isRefreshing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void emptyMarketHidesSearchAndSearchFiltersByName() throws Exception {
		StockMainActivity main = Robolectric.buildActivity(StockMainActivity.class, new Intent()).setup().get();
		waitFor(main);
		// The engine answers with no entities: the list is empty and the search bar stays hidden.
		assertEquals(0, ((ListView) main.findViewById(R.id.message_lv)).getAdapter().getCount());
		assertEquals(View.GONE, main.searchView.getVisibility());

		ArrayList list = new ArrayList();
		CytanixMap a = new CytanixMap();
		a.put(48, 11L);
		list.add(a);
		CytanixMap b = new CytanixMap();
		b.put(48, 12L);
		list.add(b);
		StockEntitySearch search = Robolectric.buildActivity(StockEntitySearch.class,
				new Intent().putExtra("list", list)).setup().get();
		EditText edit = (EditText) search.findViewById(R.id.search_et);
		View clear = search.findViewById(R.id.search_clear_iv);
		// Entities with no name never match; the clear button shows while there is text.
		edit.setText("abc");
		assertEquals(View.VISIBLE, clear.getVisibility());
		assertEquals(0, ((ListView) search.findViewById(R.id.lv)).getAdapter().getCount());
		clear.performClick();
		assertEquals("", edit.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
		search.findViewById(R.id.cancel_tv).performClick();
		assertTrue(search.isFinishing());

		main.findViewById(R.id.app_back_iv).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aStockRowOpensTheEntitysHolding() throws Exception {
		StockMainActivity main = Robolectric.buildActivity(StockMainActivity.class, new Intent()).setup().get();
		waitFor(main);
		ArrayList list = new ArrayList();
		CytanixMap entity = new CytanixMap();
		entity.put(48, 11L);
		entity.put(805, 300L);
		entity.put(692, 3L);
		list.add(entity);
		CytanixMap answer = new CytanixMap();
		answer.putList_CytanixMap(651, list);
		new StockLoadCallback(main).callbackProcess(0, answer);
		ListView rows = (ListView) main.findViewById(R.id.message_lv);
		rows.getAdapter().getView(0, null, rows).performClick();
		Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.cytanix.app.stock.view.StockEntityActivity", open.getComponent().getClassName());

		Activity holding = Robolectric.buildActivity(StockEntityActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("300股", ((TextView) holding.findViewById(R.id.stockcount_tv)).getText().toString());
		assertEquals("3", ((TextView) holding.findViewById(R.id.entity_level_tv)).getText().toString());
		holding.findViewById(R.id.entity_rlyt).performClick();
		Intent detail = shadowOf(holding).getNextStartedActivity();
		assertEquals(EntityDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(11L, detail.getLongExtra("48", 0));
	}
}
