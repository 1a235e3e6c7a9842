package com.cytanix.app.fishbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.CardHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.FishBagProvider;
import com.cytanix.util.provider.tables.FishBag;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.PromptDialog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/** The fish bag, opened from the play menu: its card row opens the stored cards, tab by tab. */
@RunWith(RobolectricTestRunner.class)
public class FishBagActivityTest {

	private AppCore app;

	private void addCard(long code, int serial, String entity, int used, int latitude, int longitude) {
		ContentValues v = new ContentValues();
		v.put("iLatitude", latitude);
		v.put("iLongitude", longitude);
		v.put("lCode", code);
		v.put("iSerial", serial);
		v.put("iFlag", 0);
		v.put("iUsed", used);
		v.put("iOverdue", 0);
		v.put("iStartDate", 1700000000);
		v.put("iExpireDate", Integer.MAX_VALUE);
		v.put("strEntityName", entity);
		app.getContentResolver().insert(FishBag.Card.CONTENT_URI, v);
	}

	private void login(long account) {
		app = (AppCore) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		app.setUserId(account);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", account);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(FishBagProvider.class, FishBag.AUTHORITY);
	}

	private static View menuOf(CardDetailActivity detail) {
		detail.findViewById(R.id.app_iv_add).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void cardRowOpensCardsByTab() throws Exception {
		login(4101L);
		// coordinates in millionths of a degree
		addCard(7001L, 1, "渔具店", 0, 31230000, 121470000);
		addCard(7002L, 1, "茶楼", 0, 1000000, 1000000);
		addCard(7003L, 1, "饭庄", 2, 0, 0);

		FishBagActivity bag = Robolectric.buildActivity(FishBagActivity.class, new Intent()).setup().get();
		bag.findViewById(R.id.rl_piece).performClick();
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
		bag.findViewById(R.id.rl_card).performClick();
		Intent next = shadowOf(bag).getNextStartedActivity();
		assertEquals(CardActivity.class.getName(), next.getComponent().getClassName());

		CardActivity cards = Robolectric.buildActivity(CardActivity.class, next).setup().get();
		for (int i = 0; i < 50; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListView list = ((CardPullView) cards.findViewById(R.id.lv_card)).getRefreshableView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.GONE, cards.findViewById(R.id.tv_deletecard).getVisibility());
		// each row shows the card's own dates
		TextView date = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_card_date);
		assertEquals("有效期：" + DateUtils.formatDotDate(1700000000) + "-" + DateUtils.formatDotDate(Integer.MAX_VALUE),
				date.getText().toString());
		// sorted by place: with no fix yet the distance counts from 0,0, so the near card comes first
		cards.findViewById(R.id.tv_fishbag_location).performClick();
		assertEquals(7002L, ((CardInfo) list.getAdapter().getItem(0)).code);
		assertEquals(7001L, ((CardInfo) list.getAdapter().getItem(1)).code);

		cards.findViewById(R.id.tv_ysy).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, cards.findViewById(R.id.tv_deletecard).getVisibility());
		assertEquals(View.GONE, cards.findViewById(R.id.tv_fishbag_date).getVisibility());
	}

	/** A card that has just run out leaves the unused tab, but the unused cards after it still show. */
	@Test
	public void justExpiredCardLeavesTheOthersListed() throws Exception {
		login(4106L);
		SettingsStore.saveLastTime(app, 162, 1750000000);
		addCard(7042L, 1, "茶楼", 0, 0, 0);
		addCard(7041L, 1, "渔具店", 0, 0, 0);
		ContentValues ran = new ContentValues();
		ran.put("iExpireDate", 1740000000);
		app.getContentResolver().update(FishBag.Card.CONTENT_URI, ran, "lCode=?", new String[] { "7042" });
		// the unused tab sorted by date, as CardActivity first reads it
		ArrayList<CardInfo> unused = CardHelper.queryCards(app, 1, 0, 0.0, 0.0, 100);
		assertEquals(1, unused.size());
		assertEquals(7041L, unused.get(0).code);
	}

	/** The delete-all button follows the tab shown: none of the stored cards has expired, so the expired tab offers none. */
	@Test
	public void expiredTabWithNoCardsOffersNoDeleteAll() throws Exception {
		login(4105L);
		addCard(7031L, 1, "渔具店", 0, 0, 0);
		addCard(7032L, 1, "茶楼", 2, 0, 0);
		CardActivity cards = Robolectric.buildActivity(CardActivity.class, new Intent()).setup().get();
		ListView list = ((CardPullView) cards.findViewById(R.id.lv_card)).getRefreshableView();
		cards.findViewById(R.id.tv_ysy).performClick();
		assertEquals(View.VISIBLE, cards.findViewById(R.id.tv_deletecard).getVisibility());
		cards.findViewById(R.id.tv_ygq).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.GONE, cards.findViewById(R.id.tv_deletecard).getVisibility());
	}

	@Test
	public void cardDetailMenuOffersWhatTheStoredCardAllows() throws Exception {
		login(4102L);
		addCard(7005L, 1, "渔具店", 0, 31230000, 121470000);
		CardActivity cards = Robolectric.buildActivity(CardActivity.class, new Intent()).setup().get();
		ListView list = ((CardPullView) cards.findViewById(R.id.lv_card)).getRefreshableView();
		list.getAdapter().getView(0, null, list).findViewById(R.id.ll_card_item).performClick();
		Intent open = shadowOf(cards).getNextStartedActivity();
		assertEquals(7005L, open.getLongExtra("cardcode", 0));

		CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, open).setup().get();
		View menu = menuOf(detail);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.rlyt_sendcard).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.rlyt_deletecard).getVisibility());
		menu.findViewById(R.id.rlyt_sellcard).performClick();
		assertEquals("此功能正在建设中", ShadowToast.getTextOfLatestToast());
		menu.findViewById(R.id.rlyt_deletecard).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);

		// a card no longer stored can't be given, sold or deleted
		CardDetailActivity gone = Robolectric.buildActivity(CardDetailActivity.class,
				new Intent(open).putExtra("cardcode", 7999L)).setup().get();
		View none = menuOf(gone);
		assertEquals(View.GONE, none.findViewById(R.id.rlyt_sendcard).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.rlyt_sellcard).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.rlyt_deletecard).getVisibility());
	}

	/** Closing the QR screen of a card lets go of its card receiver, so no closed screen stays held. */
	@Test
	public void closedQrScreenKeepsNoReceiver() throws Exception {
		login(4107L);
		addCard(7051L, 1, "渔具店", 0, 0, 0);
		CardActivity cards = Robolectric.buildActivity(CardActivity.class, new Intent()).setup().get();
		ListView list = ((CardPullView) cards.findViewById(R.id.lv_card)).getRefreshableView();
		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_entityewm).performClick();
		Intent open = shadowOf(cards).getNextStartedActivity();
		assertEquals(CardEWMActivity.class.getName(), open.getComponent().getClassName());

		Robolectric.buildActivity(CardEWMActivity.class, open).setup().pause().stop().destroy();
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			assertFalse(w.getBroadcastReceiver() instanceof CardFinishReceiver);
		}
	}

	/** A card as the server lists it (little-endian): code, enabled/type/level, status, count, start, update, expiry. */
	private static byte[] listedCard(long code, int start, int expire) {
		return ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN).putLong(code).put((byte) 1).put((byte) 0)
				.putShort((short) 1).putInt(start).putInt(start).putInt(expire).array();
	}

	@Test
	public void serverCardsShowWithTheirOwnDates() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			login(4103L);
			app.testIp = "127.0.0.1:" + server.getPort();
			// signed in: the session key the login hands out
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			server.answerBytes(0x08028007, 18, listedCard(7011L, 1700000000, 1800000000), listedCard(7012L, 1710000000, 1810000000))
					.answerInts(0x08028007, 313, 0, 35, 2);
			// each card's detail names it, a discount card (kind 3) of 8.5 (85 tenths)
			server.answerBytes(0x00090004, 8, "渔具店".getBytes(StandardCharsets.UTF_8)).answerBytes(0x00090004, 179, new byte[] {3, 0})
					.answerInts(0x00090004, 35, 85);
			CardActivity cards = Robolectric.buildActivity(CardActivity.class, new Intent()).setup().get();
			ListView list = ((CardPullView) cards.findViewById(R.id.lv_card)).getRefreshableView();
			for (int i = 0; i < 3000 && list.getAdapter().getCount() < 2; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(2, list.getAdapter().getCount());
			TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_card_date);
			assertEquals("有效期：" + DateUtils.formatDotDate(1700000000) + "-" + DateUtils.formatDotDate(1800000000), first.getText().toString());
			assertEquals("渔具店", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_card_title)).getText().toString());
			assertEquals("8.5折", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_card_sale)).getText().toString());
			TextView second = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_card_date);
			assertEquals("有效期：" + DateUtils.formatDotDate(1710000000) + "-" + DateUtils.formatDotDate(1810000000), second.getText().toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void serverCardShowsItsPlaceAndStruckPrice() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			login(4104L);
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			server.answerBytes(0x08028007, 18, listedCard(7021L, 1700000000, 1800000000)).answerInts(0x08028007, 313, 0, 35, 1);
			// a ￥ card (kind 7) of 20 that was 30, one degree north and east of 0,0 (353 latitude, 352 longitude)
			server.answer(0x00090004, 353, 1000000L).answerBytes(0x00090004, 352, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
					.putLong(1000000L).array()).answerBytes(0x00090004, 179, new byte[] {7, 0}).answerInts(0x00090004, 35, 20, 180, 30);
			CardActivity cards = Robolectric.buildActivity(CardActivity.class, new Intent()).setup().get();
			ListView list = ((CardPullView) cards.findViewById(R.id.lv_card)).getRefreshableView();
			for (int i = 0; i < 3000 && list.getAdapter().getCount() < 1; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("距离157.2km", ((TextView) row.findViewById(R.id.tv_card_location)).getText().toString());
			assertEquals("30", ((TextView) row.findViewById(R.id.tv_card_price)).getText().toString());
		} finally {
			server.stop();
		}
	}
}
