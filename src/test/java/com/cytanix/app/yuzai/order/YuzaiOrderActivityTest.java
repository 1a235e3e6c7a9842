package com.cytanix.app.yuzai.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fish-kid shop, opened as the order-type menu of the fish-kid page opens it: its list page and the pages it leads to name themselves. */
@RunWith(RobolectricTestRunner.class)
public class YuzaiOrderActivityTest {

	@Test
	public void shopPostsTheHotListAndNamesIt() {
		YuzaiOrderActivity shop = Robolectric.buildActivity(YuzaiOrderActivity.class,
				new Intent().putExtra("type", 3).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
		WebView web = (WebView) shop.findViewById(R.id.wv_main);
		String posted = shop.listUrl;
		assertTrue(posted, posted.endsWith("giftMobile/hotGifts"));

		// The page client names the list page and any other page.
		shadowOf(web).getWebViewClient().onPageStarted(web, posted, null);
		assertEquals("热门鱼崽", ((TextView) shop.findViewById(R.id.app_tv_barname)).getText().toString());
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1/giftMobile/gift?code=9", null);
		assertEquals("产品详情", ((TextView) shop.findViewById(R.id.app_tv_barname)).getText().toString());

		shop.findViewById(R.id.app_iv_back).performClick();
		assertTrue(shop.isFinishing());
	}
}
