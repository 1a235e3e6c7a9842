package com.cytanix.app.fishWood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.fishWood.chat.WoodFishChatActivity;
import com.cytanix.app.fishWood.detail.WoodFishCountActivity;
import com.cytanix.app.fishWood.dialog.ClockDialog;
import com.cytanix.app.fishWood.dialog.SelectDialog;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.WoodFishDao;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.QuanChatsProvider;
import com.cytanix.util.provider.WoodFishProvider;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.provider.tables.WoodFishTable;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.frame.AltFrameHeader;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.BitmapLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import standin.LoopbackServer;

/**
 * The temple's meditation hall lists the account's temple groups (type 43) and opens a group's
 * chat, where the offerings are made; with no temple group it says the hall is empty. The study
 * hall lists the account's temples, asking again for a name the list came without.
 */
@RunWith(RobolectricTestRunner.class)
public class WoodFishActivityTest {

	private AppCore app;

	/** Each test signs in its own account, so each has its own database. */
	private void login(long account) {
		app = (AppCore) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		app.setUserId(account);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", account);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(QuanChatsProvider.class, QuanChats.AUTHORITY);
		Robolectric.setupContentProvider(WoodFishProvider.class, WoodFishTable.AUTHORITY);
	}

	private void addGroup(long code, String name, int type) {
		ContentValues v = new ContentValues();
		v.put("lCode", code);
		v.put("strName", name);
		v.put("iNum", 12);
		v.put("bType", type);
		v.put("iToken", 1);
		v.put("deleteFlag", 1);
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, v);
	}

	private static WoodFishRoomFragment open() throws Exception {
		// As the play menu opens it. BitmapLoader sizes its cache as (int) maxMemory() / 10, which
		// is 0 under the tests' 4 GB heap, so the screen's loader gets a real size first.
		ActivityController<WoodFishActivity> controller = Robolectric.buildActivity(WoodFishActivity.class, new Intent()).create();
		WoodFishActivity screen = controller.get();
		Field cacheSize = BitmapLoader.class.getDeclaredField("cacheSize");
		cacheSize.setAccessible(true);
		cacheSize.setInt(screen.getLoader(), 4 << 20);
		controller.start().postCreate(null).resume().visible();
		for (int i = 0; i < 100; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
		return screen.adapter.roomFragment;
	}

	@Test
	public void templeGroupsAreListedAndOpenTheirChat() throws Exception {
		login(3001L);
		addGroup(5001L, "禅修一院", 43);
		addGroup(5002L, "钓友群", 1);
		WoodFishRoomFragment hall = open();
		ListView list = hall.getListView();
		assertEquals(1, list.getAdapter().getCount());

		shadowOf(list).performItemClick(0);
		Intent next = shadowOf(hall.getActivity()).getNextStartedActivity();
		assertNotNull(next);
		ChatParams params = (ChatParams) next.getSerializableExtra("ChatParams");
		assertEquals(5001L, params.lGroup);
		assertEquals("禅修一院", params.strTile);
		assertEquals(27, params.sSession);
	}

	/** A temple group whose members are loaded opens its chat at once, not the loading screen. */
	@Test
	public void aLoadedTempleGroupOpensItsChatDirectly() throws Exception {
		login(3009L);
		addGroup(5009L, "禅修二院", 43);
		QuanGroupDao.updateGroupLoadFlag(app, 5009L, true);
		WoodFishRoomFragment hall = open();
		shadowOf(hall.getListView()).performItemClick(0);
		Intent next = shadowOf(hall.getActivity()).getNextStartedActivity();
		assertEquals(WoodFishChatActivity.class.getName(), next.getComponent().getClassName());
	}

	/** In the temple group's chat, the "more" panel's 供奉 opens the offerings; 木鱼 opens its dialog and the typed wish goes out, 佛钟鱼 its own; 广播鱼 goes out once its cost is confirmed. */
	@Test
	public void offeringFromTheTempleChat() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			login(3003L);
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			addGroup(5004L, "禅修二院", 43);
			WoodFishRoomFragment hall = open();
			shadowOf(hall.getListView()).performItemClick(0);
			WoodFishChatActivity chat = Robolectric.buildActivity(WoodFishChatActivity.class,
					shadowOf(hall.getActivity()).getNextStartedActivity()).setup().get();
			chat.findViewById(R.id.chat_iv_more).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			PersonChatActivityTest.tap(chat.chatTypeView.getView(), "供奉");
			View offerings = null;
			for (int i = 0; i < chat.bottomPanelLayout.getChildCount(); i++) {
				View page = chat.bottomPanelLayout.getChildAt(i);
				if (page.getVisibility() == View.VISIBLE && PersonChatActivityTest.grid(page) != null) {
					offerings = page;
				}
			}
			ShadowToast.reset();
			PersonChatActivityTest.tap(offerings, "木鱼");
			Dialog wish = ShadowDialog.getLatestDialog();
			assertTrue(wish.isShowing());
			((EditText) wish.findViewById(R.id.et_content)).setText("平安");
			wish.findViewById(R.id.btn_ok).performClick();
			for (int i = 0; i < 1500 && !"申请提交成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());
			assertTrue(server.received.contains(134250508));
			// 佛钟鱼 opens its own dialog at the first tap too.
			PersonChatActivityTest.tap(offerings, "佛钟鱼");
			assertTrue(ShadowDialog.getLatestDialog() instanceof ClockDialog && ShadowDialog.getLatestDialog().isShowing());
			// 广播鱼: the count typed, then the cost confirmed, and the sale fish goes out (134578212).
			PersonChatActivityTest.tap(offerings, "广播鱼");
			Dialog count = ShadowDialog.getLatestDialog();
			((EditText) count.findViewById(R.id.dialog_et_hint03)).setText("2");
			count.findViewById(R.id.btn_ok).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
			for (int i = 0; i < 500 && !server.received.contains(134578212); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertTrue(server.received.contains(134578212));
			// the sale's task (AsyncTask's serial executor) has its answer and shows it before the server stops, not in the next test
			java.util.concurrent.CountDownLatch answered = new java.util.concurrent.CountDownLatch(1);
			android.os.AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown);
			assertTrue(answered.await(30, java.util.concurrent.TimeUnit.SECONDS));
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			server.stop();
		}
	}

	/** In the temple chat, a wood fish's 敲 with no mallet kind saved opens the mallet choice: a finger reaches the held level's 选择 in the window (the rows' names had no width), and the strike goes out. */
	@Test
	public void aFingerPicksAHeldMalletInTheChat() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			login(3008L);
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			addGroup(5008L, "禅修三院", 43);
			AltFrameHeader mallets = new AltFrameHeader();	// two of level 3, as the stock sync stores them
			mallets.priority = 3;
			mallets.length = 2;
			mallets.timestamp = 3008L;
			WoodFishDao.savePestle(app, mallets);
			ChatMessage fish = new ChatMessage();	// a friend's wood fish, as WoodFishMessageHandler stores one
			fish.sSession = 27;
			fish.lGroup = 5008L;
			fish.lSenderCode = 4001L;
			fish.lMessageCode = 80081L;
			fish.sType = 501;
			fish.duration = 2;
			fish.strDate = "2026-12-15 10:00:00";
			ChatMessageDao.updateAckChatMsg(app, fish);
			WoodFishRoomFragment hall = open();
			shadowOf(hall.getListView()).performItemClick(0);
			WoodFishChatActivity chat = Robolectric.buildActivity(WoodFishChatActivity.class,
					shadowOf(hall.getActivity()).getNextStartedActivity()).setup().get();
			PersonChatActivityTest.await(() -> chat.listView.getChildCount() > 0);
			chat.listView.getChildAt(chat.listView.getChildCount() - 1).findViewById(R.id.tv_action).performClick();
			PersonChatActivityTest.await(() -> ShadowDialog.getLatestDialog() instanceof SelectDialog);
			Dialog pick = ShadowDialog.getLatestDialog();
			assertTrue(pick.findViewById(R.id.tv_level3_name).getWidth() > 0);
			assertTrue(SelectReTransmitActivityTest.fingerOn(pick.getWindow(), pick.findViewById(R.id.tv_level3_select)));
			PersonChatActivityTest.await(() -> "申请提交成功".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop();
		}
	}

	/** The study hall (参学处) lists the account's temples; one whose name the server did not give with the list is asked for again and shows by it. */
	@Test
	public void studyHallAsksAgainForATempleName() throws Exception {
		byte[] grid = new byte[4096];
		grid[2 * 1024] = 1;	// row 2 (temples), cell 0: one temple, of type 2 << 24
		byte[] name = "观音殿".getBytes(StandardCharsets.UTF_8);
		ByteBuffer named = ByteBuffer.allocate(16 + name.length).order(ByteOrder.LITTLE_ENDIAN);
		named.putInt(2 << 24).putInt(0).putInt(0).putInt(name.length).put(name);
		LoopbackServer server = new LoopbackServer(0)
				.answerInTurn(134250508, 11, LoopbackServer.field(18, grid))	// the inventory
				.answerInTurn(134250508, 12, new byte[0], LoopbackServer.field(18, named.array()))	// names: none at first
				.start();
		try {
			login(3004L);
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			WoodFishTempleFragment hall = ((WoodFishActivity) open().getActivity()).adapter.templeFragment;
			for (int i = 0; i < 300 && hall.adapter.getCount() == 0; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			assertEquals(1, hall.adapter.getCount());
			GridView temples = hall.getGridView();
			assertEquals("观音殿", ((TextView) temples.getAdapter().getView(0, null, temples).findViewById(R.id.tv_name)).getText().toString());
			assertEquals(View.GONE, hall.rootView.findViewById(R.id.llyt_none).getVisibility());
		} finally {
			server.stop();
		}
	}

	/** A server whose inventory holds one 藏经阁 book (type 1 << 24), named 金刚经 at the first ask for names and then no more. */
	private static LoopbackServer bookServer() throws Exception {
		byte[] grid = new byte[4096];
		grid[1024] = 1;	// row 1 (books), cell 0: one book, of type 1 << 24
		byte[] name = "金刚经".getBytes(StandardCharsets.UTF_8);
		ByteBuffer named = ByteBuffer.allocate(16 + name.length).order(ByteOrder.LITTLE_ENDIAN);
		named.putInt(1 << 24).putInt(0).putInt(0).putInt(name.length).put(name);
		return new LoopbackServer(0).answerInTurn(134250508, 11, LoopbackServer.field(18, grid))
				.answerInTurn(134250508, 12, LoopbackServer.field(18, named.array()), new byte[0]).start();
	}

	/** Opens the temple, taps its 藏经阁 tab and returns the tab's first shown entry. */
	private static View firstBook() throws Exception {
		WoodFishActivity temple = (WoodFishActivity) open().getActivity();
		temple.findViewById(R.id.rlyt_three).performClick();
		WoodFishBookFragment library = temple.adapter.bookFragment;
		for (int i = 0; i < 300 && library.getGridView().getChildCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return library.getGridView().getChildAt(0);
	}

	/** The 藏经阁 tab lists the account's book by the name the server gives with the list. */
	@Test
	public void libraryTabShowsANamedBook() throws Exception {
		LoopbackServer server = bookServer();
		try {
			login(3005L);
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			TextView shown = (TextView) firstBook().findViewById(R.id.tv_name);
			assertEquals("金刚经", shown.getText().toString());
			assertTrue(shown.isShown());
		} finally {
			server.stop();
		}
	}

	/** The user's own strike for the book (a pushed 920 record: fish 4, field 45 its kind 1, field 12 its cell 0) marks it new on the 藏经阁 tab, and the next visit names it from the table, asking the server for no names. */
	@Test
	public void ownStrikeMarksTheBookAndItsNameIsKept() throws Exception {
		LoopbackServer server = bookServer();
		try {
			login(3006L);
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			assertEquals(View.GONE, firstBook().findViewById(R.id.tv_new_mark).getVisibility());
			ExtendedRecord strike = new ExtendedRecord();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(LoopbackServer.field(42, new byte[] {4}));
			body.write(LoopbackServer.field(45, new byte[] {1}));
			body.write(LoopbackServer.field(12, new byte[4]));
			strike.payload = body.toByteArray();
			strike.length = strike.payload.length;
			strike.sequence = 920 << 8 | 33;	// message type 920 of the temple chat's package
			strike.timestamp = 7001L;
			strike.nonce = 3006L;	// sent by the user
			strike.checksum = 5006L;	// in a temple group
			new MessageOperation((CytanixApplication) app).receive(strike);
			int asked = Collections.frequency(server.received, 134250508);
			View book = firstBook();
			assertEquals("金刚经", ((TextView) book.findViewById(R.id.tv_name)).getText().toString());
			assertEquals(View.VISIBLE, book.findViewById(R.id.tv_new_mark).getVisibility());
			assertEquals(asked + 1, Collections.frequency(server.received, 134250508));	// the inventory alone
		} finally {
			server.stop();
		}
	}

	/** The temple's menu (its title bar's right button): a finger on an entry's label, 供养, does the entry's job and opens the offerings count. */
	@Test
	public void aFingerOnAMenuLabelOpensItsPage() throws Exception {
		login(3007L);
		WoodFishActivity temple = (WoodFishActivity) open().getActivity();
		temple.findViewById(R.id.app_iv_search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Field popup = WoodFishActivity.class.getDeclaredField("searchPopup");
		popup.setAccessible(true);
		View menu = ((WoodFishPopupMenu) popup.get(temple)).popupWindow.getContentView();
		TextView label = (TextView) menu.findViewById(R.id.tv_two);
		int[] at = new int[2], top = new int[2];
		label.getLocationInWindow(at);
		menu.getLocationInWindow(top);
		float x = at[0] - top[0] + label.getWidth() / 2f, y = at[1] - top[1] + label.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(temple).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(WoodFishCountActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void emptyHallSaysSo() throws Exception {
		login(3002L);
		addGroup(5003L, "钓友群", 1);
		WoodFishRoomFragment hall = open();
		View none = hall.getView().findViewById(R.id.llyt_none);
		assertEquals(View.VISIBLE, none.getVisibility());
		assertEquals("您的禅修院空空如也哦", ((TextView) hall.getView().findViewById(R.id.tv_none)).getText().toString());
		assertTrue(hall.isEmpty());
	}
}
