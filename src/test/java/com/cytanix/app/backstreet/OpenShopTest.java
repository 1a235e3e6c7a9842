package com.cytanix.app.backstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Opening a shop: the open-shop screen offers the account's goods, the product list picks one.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenShopTest {

	@Test
	public void theShopOffersItsGoodsWhichAreThenPickedInTheProductList() {
		// Opened as the mall's back-street prompt (shop mode) opens it: a plain intent.
		Intent openIntent = new Intent();
		OpenShopActivity open = Robolectric.buildActivity(OpenShopActivity.class, openIntent).setup().get();
		// No goods yet: the button offers to restock, and without a shop item a tap starts nothing.
		new OpenShopLoadCallback(open).callbackProcess(0, new CytanixMap());
		assertEquals("立即进货", open.enterGoodsBtn.getText().toString());
		open.enterGoodsBtn.performClick();
		assertNull(shadowOf(open).getNextStartedActivity());

		ArrayList goods = new ArrayList();
		for (long code = 8801; code <= 8802; code++) {
			CytanixMap row = new CytanixMap();
			row.put(844, code);
			row.put(256, "货" + code);
			goods.add(row);
		}
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, goods);
		new OpenShopLoadCallback(open).callbackProcess(0, reply);
		open.enterGoodsBtn.performClick();
		Intent productIntent = shadowOf(open).getNextStartedActivityForResult().intent;
		assertEquals(RelationProductActivity.class.getName(), productIntent.getComponent().getClassName());

		RelationProductActivity product = Robolectric.buildActivity(RelationProductActivity.class, productIntent).setup().get();
		ListView list = (ListView) product.findViewById(R.id.message_lv);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("货8802", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		list.performItemClick(null, 1, 1);
		assertEquals(8802L, product.adapter.getSelectedId());
		// The shop item was not handed on, so confirm has no shop to open and does nothing.
		product.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertFalse(product.isFinishing());
	}
}
