package com.cytanix.app.backstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.backstreet.goods.MultiSelectActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The back street's pickers: the street multi-select (opened by the custom-street screen with its
 * owned streets) and the shop filter of the goods manager (shop codes and the current filter).
 */
@RunWith(RobolectricTestRunner.class)
public class BackStreetPickersTest {

	@Test
	public void checkedStreetsAreReturnedAndBackReturnsNothing() {
		ArrayList streets = new ArrayList();
		for (String name : new String[] {"东街", "西街"}) {
			CytanixMap map = new CytanixMap();
			map.put(256, name);
			streets.add(map);
		}
		Intent intent = new Intent().putExtra("title", "关联我的街道").putExtra("list", streets).putExtra("type", 0);
		MultiSelectActivity select = Robolectric.buildActivity(MultiSelectActivity.class, intent).setup().get();
		ListView listView = (ListView) select.findViewById(R.id.common_lv);
		ListAdapter adapter = listView.getAdapter();
		assertEquals(2, adapter.getCount());
		CheckBox first = (CheckBox) adapter.getView(0, null, listView);
		CheckBox second = (CheckBox) adapter.getView(1, null, listView);
		assertEquals("西街", second.getText().toString());
		first.setChecked(true);
		second.setChecked(true);
		first.setChecked(false);
		select.findViewById(R.id.app_common_bar_right_iv).performClick();
		ShadowActivity shadow = shadowOf(select);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		ArrayList result = (ArrayList) shadow.getResultIntent().getSerializableExtra("list");
		assertEquals(1, result.size());
		assertEquals("西街", ((CytanixMap) result.get(0)).getString(256));

		MultiSelectActivity again = Robolectric.buildActivity(MultiSelectActivity.class, intent).setup().get();
		again.findViewById(R.id.app_common_bar_left_iv).performClick();
		assertTrue(again.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
		assertNull(shadowOf(again).getResultIntent());
	}

	@Test
	public void shopFilterOffersAllShopsFirstAndReturnsTheTappedShop() {
		Intent intent = new Intent().putExtra("entityCode", new long[] {8801L, 8802L}).putExtra("code", 8801L);
		GoodsManageFilterActivity filter = Robolectric.buildActivity(GoodsManageFilterActivity.class, intent).setup().get();
		ListView listView = (ListView) filter.findViewById(R.id.common_lv);
		assertEquals(3, listView.getAdapter().getCount());
		assertEquals("全部", ((TextView) listView.getAdapter().getView(0, null, listView)).getText().toString());
		assertTrue(listView.getAdapter().getView(1, null, listView).isSelected());
		listView.performItemClick(null, 2, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
		assertEquals(8802L, shadowOf(filter).getResultIntent().getLongExtra("code", 0));
		assertTrue(filter.isFinishing());
	}
}
