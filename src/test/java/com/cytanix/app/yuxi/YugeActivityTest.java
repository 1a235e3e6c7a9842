package com.cytanix.app.yuxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The pavilion shop and the house picture, opened as the play menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class YugeActivityTest {

	@Test
	public void shopPagesSetTheTitleAndBackFollowsThePageMap() {
		YugeActivity shop = Robolectric.buildActivity(YugeActivity.class,
				new Intent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
		WebView web = (WebView) shop.findViewById(R.id.wv_main);
		ShadowWebView shadow = shadowOf(web);
		WebViewClient client = shadow.getWebViewClient();
		TextView title = (TextView) shop.findViewById(R.id.app_tv_barname);

		client.onPageStarted(web, shop.cartUrl, null);
		assertEquals("购物车", title.getText().toString());
		client.onPageStarted(web, shop.orderUrls[1] + "?id=5", null);
		assertEquals("订单详情", title.getText().toString());

		// A page whose host can't be found shows the retry layout when it is started again.
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", shop.orderListUrl);
		client.onPageStarted(web, shop.orderListUrl, null);
		assertEquals("我的订单", title.getText().toString());
		assertEquals(View.VISIBLE, shop.findViewById(R.id.llyt_main).getVisibility());
		shop.findViewById(R.id.btn_submit).performClick();
		assertEquals(1, shadow.getReloadInvocations());

		// Back on the cart goes to the goods list instead of closing; back on the goods list closes.
		shadow.pushEntryToHistory(shop.goodsListUrl);
		shadow.pushEntryToHistory(shop.cartUrl);
		shop.findViewById(R.id.app_iv_back).performClick();
		assertFalse(shop.isFinishing());
		shadow.pushEntryToHistory(shop.goodsListUrl);
		shop.findViewById(R.id.app_iv_back).performClick();
		assertTrue(shop.isFinishing());
	}

	@Test
	public void houseClosesOnATap() {
		HouseActivity house = Robolectric.buildActivity(HouseActivity.class, new Intent()).setup().get();
		house.findViewById(android.R.id.content).performClick();
		assertFalse(house.isFinishing());
		((android.view.ViewGroup) house.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertTrue(house.isFinishing());
	}
}
