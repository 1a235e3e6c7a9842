package com.cytanix.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytanix.nemo.util.sharepreference.AccountSPUtil;

import com.cytanix.app.R;
import com.cytanix.app.ticket.qrcode.TicketShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The merchant's ticket form: it needs a shop (picked from the shop list), counts the cost, and a made ticket opens its QR screen. */
@RunWith(RobolectricTestRunner.class)
public class TicketMainActivityTest {

	@Test
	public void aShopIsPickedTheCostCountedAndTheTicketShown() throws Exception {
		TicketMainActivity main = Robolectric.buildActivity(TicketMainActivity.class, new Intent()).setup().get();
		main.findViewById(R.id.create_qrcode_btn).performClick();
		assertEquals("获取商家数据失败", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.title_tv).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ShopsListActivity.class.getName(), pick.intent.getComponent().getClassName());
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("code", 8601L));
		assertEquals(8601L, AccountSPUtil.getLong("ticket_shopCode"));

		((EditText) main.findViewById(R.id.people_edit)).setText("5");
		((EditText) main.findViewById(R.id.stock_edit)).setText("10");
		assertEquals("100g", ((TextView) main.findViewById(R.id.expend_tv)).getText().toString());
		main.findViewById(R.id.create_qrcode_btn).performClick();
		assertEquals("鱼票有效期至少一天", ShadowToast.getTextOfLatestToast());

		((EditText) main.findViewById(R.id.validity_edit)).setText("3");
		main.findViewById(R.id.create_qrcode_btn).performClick();
		Intent shown = null;
		for (int i = 0; i < 3000 && shown == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			shown = shadowOf(main).getNextStartedActivity();
		}
		assertEquals(TicketShowActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals(0, shown.getIntExtra("type", -1));
	}

	/** A people count too long for a number is cut back to the limit in the field, as a big one is. */
	@Test
	public void anOverlongCountIsCutBackToTheLimit() {
		TicketMainActivity main = Robolectric.buildActivity(TicketMainActivity.class, new Intent()).setup().get();
		EditText people = (EditText) main.findViewById(R.id.people_edit);
		people.setText("99999999999");
		assertEquals("3000", people.getText().toString());
	}
}
