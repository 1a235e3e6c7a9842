package com.cytanix.app.yulong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuquan.model.Snapshot;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.FishProvider;
import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.report.ExtendedRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.LoopbackServer;

/** The fish basket: its four tabs, the clear prompt of the pages that hold data, the account page's 爱拼, the pond's 收鱼 and a rank's 晒鱼 detail. */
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

	@Test
	public void shouyuShowsItsSuccess() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
			app.setUserId(5101L);
			AppStateManager.saveCurrentAccount(app, app.getPackageName(), 5101L);
			BaseProvider.notifyChanged(app, app.getPackageName());
			Robolectric.setupContentProvider(FishProvider.class, Fish.AUTHORITY);
			app.testIp = "127.0.0.1:" + server.getPort();
			// signed in: the session key the login hands out
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			ExtendedRecord fish = new ExtendedRecord();
			fish.time = 6101L;
			FishDataAccess.saveMyFish(app, fish);

			// as the basket's 收鱼 page opens its first fish
			YulongShouyuActivity pond = Robolectric.buildActivity(YulongShouyuActivity.class,
					new Intent().putExtra("position", 0)).setup().get();
			for (int i = 0; i < 3000 && pond.findViewById(R.id.btn_shouyu) == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// a tap 800 ms after any other is not taken for a double tap
			Thread.sleep(850);
			pond.findViewById(R.id.btn_shouyu).performClick();
			TextView notice = (TextView) pond.findViewById(R.id.tv_fish_notice);
			String success = app.getString(R.string.yulong_shouyu_success);
			for (int i = 0; i < 3000 && !success.equals(notice.getText().toString()); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(success, notice.getText().toString());
		} finally {
			server.stop();
		}
	}

	/** A rank row opens a player's 晒鱼 detail (FROM 3, no list passed); with no records its monthly list shows empty. */
	@Test
	public void shaiyuDetailFromRankShowsAnEmptyMonth() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
			app.setUserId(5101L);
			AppStateManager.saveCurrentAccount(app, app.getPackageName(), 5101L);
			BaseProvider.notifyChanged(app, app.getPackageName());
			Robolectric.setupContentProvider(FishProvider.class, Fish.AUTHORITY);
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			Snapshot player = new Snapshot();
			player.stamp = 5102L;

			// as ShaiyuItemClickListener opens it from a rank row
			YulongShaiyuDetailActivity detail = Robolectric.buildActivity(YulongShaiyuDetailActivity.class,
					new Intent().putExtra("ShaiYuItem", player).putExtra("FROM", 3)).setup().get();
			ListView month = (ListView) detail.pages.get(1).findViewById(R.id.lv_main);
			for (int i = 0; i < 3000 && month.getAdapter() == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(1, month.getFooterViewsCount());	// the month's sum, under no rows
			assertEquals(1, month.getCount());
		} finally {
			server.stop();
		}
	}

	/** A bill page whose host can't be found shows the retry layout; the same page loaded again and found hides it. */
	@Test
	public void aBillPageFoundOnItsSecondLoadHidesTheRetryLayout() {
		YulongYugongBillActivity bill = Robolectric.buildActivity(YulongYugongBillActivity.class).setup().get();
		WebView web = (WebView) bill.findViewById(R.id.wv_main);
		WebViewClient client = shadowOf(web).getWebViewClient();
		String page = bill.listUrl + "/0";
		// as the WebView reports a load whose host lookup fails
		client.onPageStarted(web, page, null);
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", page);
		client.onPageFinished(web, page);
		assertEquals(View.VISIBLE, bill.findViewById(R.id.llyt_main).getVisibility());

		client.onPageStarted(web, page, null);
		client.onPageFinished(web, page);
		assertEquals(View.GONE, bill.findViewById(R.id.llyt_main).getVisibility());
	}
}
