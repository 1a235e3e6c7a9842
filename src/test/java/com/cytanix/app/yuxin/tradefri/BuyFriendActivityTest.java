package com.cytanix.app.yuxin.tradefri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuyou.detail.FuyouDetailActivity;
import com.cytanix.util.provider.tables.Friends;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.LoopbackServer;

/** Buying a friend from a chat partner: the partner's friends on sale, one's own friend refused, a stranger bought. */
@RunWith(RobolectricTestRunner.class)
public class BuyFriendActivityTest {

	private LoopbackServer server;
	private CytanixApplication app;

	@Before
	public void signedIn() throws Exception {
		// The partner 5005 sells 7702 (type 1) and 7703 (type 2); 7703 is already a friend here.
		server = new LoopbackServer(0).answer(262156, 18, 7702L | 1L << 19, 7703L | 2L << 19).start();
		app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setUserId(1001L);
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		app.getContentResolver().delete(Friends.RecordFriend.CONTENT_URI, "lCode in (7702, 7703)", null);
		ContentValues friend = new ContentValues();
		friend.put("lCode", 7703L);
		friend.put("sTempFriend_1", 0);
		friend.put("sFloat_1", 0);
		if (app.getContentResolver().update(Friends.RecordFriend.CONTENT_URI, friend, "lCode=7703", null) <= 0) {
			app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 600 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void partnersFriendsOnSaleCanBeViewedAndBought() throws Exception {
		// As PersonChatActivity opens it for its chat partner.
		BuyFriendActivity buy = Robolectric.buildActivity(BuyFriendActivity.class,
				new Intent().putExtra("code", 5005L)).setup().get();
		final ListView list = (ListView) buy.findViewById(R.id.lv_buy_friend);
		await(() -> list.getAdapter().getCount() == 2);
		assertEquals(2, list.getAdapter().getCount());

		// A stranger opens the sale detail; one's own friend opens the profile.
		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(buy).getNextStartedActivity();
		assertEquals(FuyouDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(7702L, detail.getLongExtra("account", 0));
		assertEquals(5005L, detail.getLongExtra("senercode", 0));
		assertEquals(1, detail.getIntExtra("saleType", 0));
		shadowOf(list).performItemClick(1);
		assertEquals(7703L, shadowOf(buy).getNextStartedActivity().getLongExtra("account", 0));

		// One's own friend can't be bought: the button offers nothing.
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_click).performClick();
		assertEquals(null, ShadowDialog.getLatestDialog());

		View row0 = list.getAdapter().getView(0, null, list);
		row0.findViewById(R.id.btn_click).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.buyfriend_tv_ok).performClick();
		await(() -> "买友成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("买友成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.received.contains(134479883));
	}

	@Test
	public void withoutPartnerNothingLoads() {
		BuyFriendActivity buy = Robolectric.buildActivity(BuyFriendActivity.class, new Intent()).setup().get();
		assertEquals("帐号出错", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, buy.findViewById(R.id.rlyt_none).getVisibility());
		assertTrue(server.received.isEmpty());
	}
}
