package com.cytanix.app.backstreet.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The goods manager's catalog picker (request 2): the catalogs of the shop's goods, each once. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCatalogNumberActivityTest {

	@Test
	public void catalogsOfTheGoodsArePickedOnce() {
		GoodsCatalogNumberActivity picker = Robolectric.buildActivity(GoodsCatalogNumberActivity.class,
				new Intent().putExtra("code", 8803L)).setup().get();
		ArrayList goods = new ArrayList();
		for (long catalog : new long[] {5L, 5L, 7L}) {
			CytanixMap row = new CytanixMap();
			row.put(860, catalog);
			goods.add(row);
		}
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, goods);
		new CatalogCallback(picker).callbackProcess(0, reply);
		ListView list = (ListView) picker.findViewById(R.id.lv);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(7L, shadowOf(picker).getResultIntent().getLongExtra("catalog", 0));
		assertTrue(picker.isFinishing());
	}
}
