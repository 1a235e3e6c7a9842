package com.cytanix.app.shezhi.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.provider.tables.FishBag;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A scanned coupon (nothing in the tree opens the screen; a plain intent): the stored card is shown, and the use result it is told. */
@RunWith(RobolectricTestRunner.class)
public class EntityCouponResultActivityTest {

	@Test
	public void aStoredCouponAndItsUseResult() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(12347801L);
		long code = 7801L;
		ContentValues card = new ContentValues();
		card.put("lTicketCode", code);
		card.put("strName", "鱼店券");
		card.put("strStartData", "2026.12.01");
		card.put("strExpireData", "2026.12.31");
		// a card of kind 7: sold at 20, its price 30
		card.put("iClass", 7);
		card.put("iDiscount", 20);
		card.put("iPrice", 30);
		app.getContentResolver().insert(FishBag.TicketCard.CONTENT_URI, card);
		File thumb = new File(AppStorage.getEntityThumbPath(app, code));
		thumb.getParentFile().mkdirs();
		thumb.createNewFile();

		EntityCouponResultActivity screen = Robolectric.buildActivity(EntityCouponResultActivity.class,
				new Intent().putExtra("code", code).putExtra("account", 12347801L)).setup().get();
		assertEquals("鱼卡有效", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("鱼店券", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("有效期限：2026.12.01-2026.12.31", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
		assertEquals("￥20", ((TextView) screen.findViewById(R.id.tv_newcost)).getText().toString());
		assertEquals("30", ((TextView) screen.findViewById(R.id.tv_oldcost)).getText().toString());

		app.sendBroadcast(new Intent(EntityCouponResultActivity.class.getName()).putExtra("Result", 76));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("卡券已过期", ShadowToast.getTextOfLatestToast());
		app.sendBroadcast(new Intent(EntityCouponResultActivity.class.getName()).putExtra("Result", 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CouponUsedDialog);
		assertEquals("鱼卡无效", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		// Used: the button only closes.
		screen.findViewById(R.id.btn_submit).performClick();
		assertTrue(screen.isFinishing());
	}

	/** A coupon scanned as not expired but already used is shown as used, not as valid. */
	@Test
	public void aUsedCouponIsNotShownAsValid() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(12347802L);
		long code = 7802L;
		ContentValues card = new ContentValues();
		card.put("lTicketCode", code);
		card.put("strName", "鱼店券");
		card.put("iClass", 7);
		app.getContentResolver().insert(FishBag.TicketCard.CONTENT_URI, card);
		File thumb = new File(AppStorage.getEntityThumbPath(app, code));
		thumb.getParentFile().mkdirs();
		thumb.createNewFile();

		EntityCouponResultActivity screen = Robolectric.buildActivity(EntityCouponResultActivity.class, new Intent()
				.putExtra("code", code).putExtra("account", 12347802L).putExtra("overdue", 0).putExtra("used", 2)).setup().get();
		assertEquals("鱼卡无效", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("此鱼卡已消费", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
	}
}
