package com.cytanix.app.guest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.cytanix.nemo.util.sharepreference.AccountSPUtil;

import com.cytanix.app.R;
import com.cytanix.app.guest.detail.StockerDetailActivity;
import com.cytanix.app.ticket.ShopsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The merchant's guest screen: its stock levels page, and a shop picked in the shop list. */
@RunWith(RobolectricTestRunner.class)
public class GuestMainActivityTest {

	private static void settle() throws InterruptedException {
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void stockLevelsOpenHoldersAndAPickedShopIsShownAndStored() throws Exception {
		GuestMainActivity guest = Robolectric.buildActivity(GuestMainActivity.class, new Intent()).setup().get();
		settle();
		// The stock page lists the five levels, highest first; a level opens its holders.
		guest.findViewById(R.id.visitor2_rly).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView levels = (ListView) guest.getSupportFragmentManager().getFragments().get(1).getView();
		assertEquals(5, levels.getAdapter().getCount());
		levels.performItemClick(null, 1, 1);
		Intent holders = shadowOf(guest).getNextStartedActivity();
		assertEquals(StockerDetailActivity.class.getName(), holders.getComponent().getClassName());
		assertEquals(1, holders.getIntExtra("stock_position", -1));

		// The shop icon opens the shop list for a result.
		guest.findViewById(R.id.common_title_right_iv).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(guest).getNextStartedActivityForResult();
		assertEquals(ShopsListActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(1, pick.intent.getIntExtra("type", 0));

		// The list answers with the picked shop's code (ShopsListActivityTest).
		Intent picked = new Intent().putExtra("code", 7002L);
		shadowOf(guest).receiveResult(pick.intent, Activity.RESULT_OK, picked);
		assertEquals(7002L, guest.getShopCode());
		assertEquals(7002L, AccountSPUtil.getLong("guest_shopCode"));
		shadowOf(guest).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
		assertEquals("查看记录失败", ShadowToast.getTextOfLatestToast());
		assertEquals(7002L, guest.getShopCode());
	}
}
