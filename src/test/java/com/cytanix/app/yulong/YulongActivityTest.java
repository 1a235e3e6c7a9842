package com.cytanix.app.yulong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The fish basket: its four tabs and the clear prompt of the pages that hold data. */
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
}
