package com.cytanix.app.yulong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.provider.tables.Friends;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The fish basket: its four tabs, the clear prompt of the pages that hold data and the account page's 爱拼. */
@RunWith(RobolectricTestRunner.class)
public class YulongActivityTest {

	@Test
	public void tabsMovePagerAndIncomePageAsksBeforeClearing() {
		YulongActivity basket = Robolectric.buildActivity(YulongActivity.class).setup().get();
		ViewPager pager = (ViewPager) basket.findViewById(R.id.pager);
		assertEquals("鱼篓", ((TextView) basket.findViewById(R.id.app_tv_barname)).getText().toString());

		basket.findViewById(R.id.llyt_ruyu).performClick();
		assertEquals(2, pager.getCurrentItem());
		basket.findViewById(R.id.app_iv_search).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());

		basket.findViewById(R.id.llyt_shouyu).performClick();
		assertEquals(1, pager.getCurrentItem());
		basket.findViewById(R.id.llyt_qiyu).performClick();
		assertEquals(3, pager.getCurrentItem());

		basket.findViewById(R.id.app_iv_back).performClick();
		assertTrue(basket.isFinishing());
	}

	/** The account page's 爱拼, its arrow shown by the account's own record, opens its bill. */
	@Test
	public void aipinOpensItsBill() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		ContentValues self = new ContentValues();
		self.put("lCode", app.getAccountCode());
		self.put("sTempFriend_1", 1);
		self.put("sFloat_1", 1);
		app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, self);
		YulongActivity basket = Robolectric.buildActivity(YulongActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		basket.findViewById(R.id.llyt_aipin).performClick();
		assertEquals(YulongYugongBillActivity.class.getName(),
				shadowOf(basket).getNextStartedActivity().getComponent().getClassName());
	}
}
