package com.cytanix.app.yuquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.MainSimpleFragment;
import com.cytanix.app.R;
import com.cytanix.app.StartAndLoginTest;
import com.cytanix.app.message.SocketReceiveTest;
import com.cytanix.app.message.YubaMessageHandler;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.app.yuquan.publishwords.PublishWordsActivity;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.CyclesProvider;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.struct.bundle.Bundle2;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.struct.packet.FlagInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.LoopbackServer;

/**
 * The circle tab of the home screen lists the stored posts, each received kind in its own row with its
 * poster, its menu opens the publish screen for a plain circle post, and a comment typed on a post goes to
 * the server with that post's code.
 */
@RunWith(RobolectricTestRunner.class)
public class YuquanFragmentTest {

	@Test
	public void circleTabListsStoredPostsAndOpensPublishing() throws Exception {
		CytanixApplication app = login(123456L);
		// Offline: every server request of the startup answers "no network" at once.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (int i = 1; i <= 2; i++) {
			storePost(app, 9000L + i, "第" + i + "条鱼圈");
		}

		MainBaseActivity home = openHome();
		YuquanFragment circle = openCircle(home, 2);
		for (int i = 0; i < 2; i++) {
			assertTrue(circle.listAdapter.getView(i, null, circle.listView) != null);
		}

		circle.rootView.findViewById(R.id.app_iv_search).performClick();
		circle.popupWindow.getContentView().findViewById(R.id.rlyt_publish).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(PublishWordsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(129, next.getIntExtra("type", 0));
	}

	@Test
	public void commentTypedOnAPostIsSentWithThePostsCode() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			CytanixApplication app = login(123457L);
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey("a session key 16".getBytes()); // as a login leaves it
			storePost(app, 9003L, "钓到一条鲤鱼");
			YuquanFragment circle = openCircle(openHome(), 1);

			// 评论 in the row's menu opens the comment bar (no draft kept for this post).
			circle.listAdapter.getView(0, null, circle.listView).findViewById(R.id.iv_more).performClick();
			circle.listAdapter.popupWindow.getContentView().findViewById(R.id.btn_comment).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			EditText box = (EditText) circle.rootView.findViewById(R.id.original_et_msgcontent);
			box.setText("好大的鱼");
			circle.rootView.findViewById(R.id.original_bt_send).performClick();

			for (int i = 0; i < 500 && !server.texts.contains("好大的鱼"); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(server.texts.contains("好大的鱼"));
			assertEquals(Long.valueOf(9003L), server.posts.get(server.posts.size() - 1));
		} finally {
			server.stop();
		}
	}

	@Test
	public void receivedPostsBindInTheirOwnRowsWithTheirPosters() throws Exception {
		CytanixApplication app = login(123458L);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// A plain post with two picture replies, a yuzai post (228) of gift 7301 "金鱼", a jiayu post (247).
		receive(app, 400, 9101L, 8201L, 1, 0, text(9, "晒鱼"));
		for (long reply = 9102L; reply <= 9103L; reply++) {
			TlvCodec body = text(9, "图");
			body.writeLongField((short) 292, 9101L);
			receive(app, 400, reply, 8202L, 16, 1, body);
		}
		byte[] gift = new byte[144];
		gift[0] = (byte) 0x85;
		gift[1] = 0x1c;
		System.arraycopy("金鱼".getBytes("UTF-8"), 0, gift, 48, 6);
		TlvCodec fishing = new TlvCodec();
		fishing.reset();
		fishing.writeField((short) 18, gift, 0, gift.length);
		receive(app, 228, 9104L, 8204L, 1, 0, fishing);
		receive(app, 247, 9105L, 8205L, 1, 0, text(37, ""));

		YuquanFragment circle = openCircle(openHome(), 3);
		for (int i = 0; i < 3; i++) {
			ViewState item = circle.listAdapter.dataList.get(i);
			View row = circle.listAdapter.getView(i, null, circle.listView);
			long code = item.listState.code;
			assertEquals(String.valueOf(code - 900L), ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
			assertEquals(code == 9101L ? 0 : code == 9104L ? 2 : 9, circle.listAdapter.getItemViewType(i));
			if (code == 9101L) {
				assertEquals(2, item.thirdList.size());
				assertEquals(View.VISIBLE, row.findViewById(R.id.my_grid).getVisibility());
			} else if (code == 9104L) {
				assertEquals("鱼崽：金鱼", ((TextView) row.findViewById(R.id.tv_yuzai_name)).getText().toString());
			}
		}
	}

	private static TlvCodec text(int key, String value) {
		TlvCodec body = new TlvCodec();
		body.reset();
		body.writeStringField((short) key, value);
		return body;
	}

	/** A message as the receive path hands it to YubaMessageHandler: its header, then its fields. */
	private static void receive(CytanixApplication app, int type, long code, long sender, int category, int picture,
			TlvCodec body) {
		Bundle2 message = new Bundle2();
		message.data = new byte[32 + body.bufLen];
		System.arraycopy(body.buffer, 0, message.data, 32, body.bufLen);
		message.header = new FlagInfo();
		message.header.messageType = type;
		message.header.messageCode = code;
		message.header.senderCode = sender;
		message.header.receiverCode = app.getUserCode();
		message.header.tagSubitTxt = 1;
		message.header.tagThumb = (byte) picture;
		message.info = new MessageStruct();
		message.info.date = "2026-12-15 10:00:00";
		message.extra = new ExtendedRecord();
		message.extra.category = (byte) category;
		new YubaMessageHandler(app, message).pause();
	}

	/** Logged in as me, whose account keeps its own circle database. */
	private static CytanixApplication login(long me) {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(me);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", me);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(CyclesProvider.class, Cycles.AUTHORITY);
		return app;
	}

	private static void storePost(CytanixApplication app, long code, String text) {
		MessageStruct post = new MessageStruct();
		post.code = code;
		post.ownerCode = 7L;
		post.type = 129;
		post.content = text;
		post.time = (int) (code - 9000L) + 1700000000;
		CycleDatabase.saveCycle(app, post);
	}

	/** As AppstartActivity opens the home screen. */
	private static MainBaseActivity openHome() {
		MainBaseActivity home = Robolectric.buildActivity(MainBaseActivity.class,
				new Intent().putExtra("notify", false)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** The circle tab of the home screen's bottom bar, once its list holds the stored posts. */
	static YuquanFragment openCircle(MainBaseActivity home, int posts) throws Exception {
		YuquanFragment circle = circleTab(home);
		assertTrue(circle != null);
		// The first page is read on the adapter's worker thread and handed to the list.
		for (int i = 0; i < 3000 && circle.listAdapter.getCount() < posts; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(posts, circle.listAdapter.getCount());
		return circle;
	}

	/**
	 * Logged in from the launcher with the server stand-in: a post of another user that the server holds for
	 * the user shows in the open circle tab from the user's notice alone (received, stored, put in the list).
	 */
	@Test
	public void aPostOfAnotherUserShowsFromTheNotice() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			StartAndLoginTest.bindService();
			Activity login = StartAndLoginTest.openLoginFromLauncher();
			StartAndLoginTest.login(server, login, "13800000001", "secret");
			await(() -> server.heartbeats > 0);
			YuquanFragment circle = circleTab(StartAndLoginTest.homeFromGuide(login));
			// type 400, session 144, package 5: a post as YuquanMessenger.sendTopicMsg sends one; its text in field 9
			server.post(8021L, 2002L, app.getAccountCode(), 400 | 144 << 12 | 5 << 20, 8, LoopbackServer.field(9, "今早钓了三条鲫鱼"));
			server.notice(app.getAccountCode(), 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);
			assertEquals(1, circle.listAdapter.getCount());
			View row = circle.listAdapter.getView(0, null, circle.listView);
			assertEquals("今早钓了三条鲫鱼", ((TextView) ((ViewGroup) row.findViewById(R.id.colltv_showmore)).getChildAt(0)).getText().toString());
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/** Opens the circle tab from the home screen's bottom bar and returns its page. */
	private static YuquanFragment circleTab(MainBaseActivity home) {
		home.findViewById(R.id.llyt_yuquan).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MainSimpleFragment tabs = (MainSimpleFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_cytanix);
		YuquanFragment circle = null;
		for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
			circle = page instanceof YuquanFragment ? (YuquanFragment) page : circle;
		}
		return circle;
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}
}
