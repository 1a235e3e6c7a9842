package com.cytanix.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The merchant's shop list (opened for a result by the ticket and guest screens): which shop may be picked. */
@RunWith(RobolectricTestRunner.class)
public class ShopsListActivityTest {

	private static CytanixMap shop(long code, long expired) {
		CytanixMap shop = new CytanixMap();
		shop.put(691, code);
		shop.put(696, expired);
		return shop;
	}

	@Test
	public void expiredAndCodelessShopsAreRefusedAndAGoodOneIsReturned() throws Exception {
		ShopsListActivity shops = Robolectric.buildActivity(ShopsListActivity.class,
				new Intent().putExtra("type", 1)).setup().get();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList list = new ArrayList();
		list.add(shop(7001L, 1L));
		list.add(shop(0L, 0L));
		list.add(shop(7002L, 0L));
		shops.adapter.setShops(list);
		ListView lv = (ListView) shops.findViewById(R.id.shop_lv);
		lv.performItemClick(null, 0, 0);
		assertEquals("商家管理权限已过期", ShadowToast.getTextOfLatestToast());
		lv.performItemClick(null, 1, 1);
		assertEquals("商家code错误", ShadowToast.getTextOfLatestToast());
		assertFalse(shops.isFinishing());
		lv.performItemClick(null, 2, 2);
		assertTrue(shops.isFinishing());
		assertEquals(7002L, shadowOf(shops).getResultIntent().getLongExtra("code", 0));
	}
}
