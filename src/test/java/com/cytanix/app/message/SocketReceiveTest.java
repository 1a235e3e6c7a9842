package com.cytanix.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.StartAndLoginTest;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.app.yuxin.YuxinFragment;
import com.cytanix.app.yuxin.family.CytanixFamilyActivity;
import com.cytanix.util.chat.ChatActivity;
import com.cytanix.util.provider.tables.QuanChats;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.LoopbackServer;

/**
 * Logged in from the launcher, the home screen up: a friend's and a group's messages arrive the way the
 * connection hands them on (a notice on the heartbeat's socket → UdpRecvThread → RoomOperationTask →
 * fetchAcks, or fetchRoomAck for a room, which asks the stand-in for the acks waiting → MsgFetchTask →
 * receive, which fetches each from the stand-in) and show in the messages tab, then in their chats.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketReceiveTest {

	private static final long FRIEND = 2002L, MEMBER = 2003L, FAMILY = 2004L, GROUP = 6006L, HOME = 2005L, MOVED = 2006L;
	/** message type 1 (bits 0-11), the tag word's text bit (field 9 holds the text) */
	private static final int TEXT = 1, TEXT_TAG = 8;
	/** a family chat's send (ChatMessenger.setMsgSubtype, chat kind 4: 268664834 with bit 28 off on the wire) */
	private static final int FAMILY_SEND = 229378;
	/** a player's head (PlayerSync.refreshHead) */
	private static final int HEAD = 32769;

	private LoopbackServer server;
	private CytanixApplication app;

	@Before
	public void home() throws Exception {
		server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		StartAndLoginTest.bindService();
		app = (CytanixApplication) RuntimeEnvironment.getApplication();
		Activity login = StartAndLoginTest.openLoginFromLauncher();
		StartAndLoginTest.login(server, login, "13800000001", "secret");
		// the stand-in learns the app's socket from its heartbeat
		await(() -> server.heartbeats > 0);
		StartAndLoginTest.homeFromGuide(login);
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		stopConnection((CytanixApplication) RuntimeEnvironment.getApplication());
	}

	/**
	 * Stops the heartbeat as logging out does, and closes its socket: else its receive thread wakes up to
	 * 29 s later, in a later test, and its app-state broadcast finishes that test's screens.
	 */
	public static void stopConnection(CytanixApplication app) throws Exception {
		app.stopHelper();
		java.lang.reflect.Field helper = CytanixApplication.class.getDeclaredField("lifecycleHelper");
		helper.setAccessible(true);
		ConnectionManager connection = (ConnectionManager) helper.get(app);
		java.net.DatagramSocket socket = connection == null ? null : connection.socket;
		if (socket != null) {
			socket.close();
			// the thread ends at once and lets go of its socket
			for (int i = 0; i < 500 && connection.socket != null; i++) {
				Thread.sleep(10);
			}
		}
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** Lets the app run for about ms, its main looper's clock moving with it. */
	private static void runFor(long ms) throws Exception {
		for (long t = 0; t < ms; t += 40) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** The stand-in holds the message and sends the notice of its room (0: the user's own notice). */
	private void arrive(long code, long sender, long receiver, long room, int typeWord, int tag, byte[]... fields) throws Exception {
		server.message(code, sender, receiver, typeWord, tag, fields);
		server.notice(app.getAccountCode(), room, 1);
	}

	/** The messages tab's row with that title (the tab refreshes itself as messages arrive), or null. */
	private View row(String title) {
		for (int i = 0; i < YuxinFragment.sharedChatAdapter.getCount(); i++) {
			View row = YuxinFragment.sharedChatAdapter.getView(i, null, new FrameLayout(app));
			if (title.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	/** That row's text and unread count (the badge beside its view_read). */
	private String shown(String title) {
		View row = row(title);
		if (row == null) {
			return null;
		}
		TextView badge = (TextView) ((ViewGroup) row.findViewById(R.id.view_read).getParent()).getChildAt(1);
		return ((TextView) row.findViewById(R.id.tv_msg)).getText() + " " + badge.getText();
	}

	/** Waits until the row shows that, then returns what it shows. */
	private String awaitShown(final String title, final String expected) throws Exception {
		await(() -> expected.equals(shown(title)));
		return shown(title);
	}

	/** Taps that row and returns the chat it opens, once it shows count messages. */
	private ChatActivity open(String title, final int count) throws Exception {
		row(title).findViewById(R.id.front).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		final ChatActivity chat = Robolectric.buildActivity((Class<? extends ChatActivity>) Class.forName(
				opened.getComponent().getClassName()), opened).setup().get();
		await(() -> chat.chatAdapter.getCount() >= count);
		return chat;
	}

	@Test
	public void textsShowInTheMessagesTabAndTheirChats() throws Exception {
		long me = app.getAccountCode();
		arrive(8001L, FRIEND, me, 0, TEXT, TEXT_TAG, LoopbackServer.field(9, "在吗"));
		assertEquals("在吗 1", awaitShown("2002", "在吗 1"));
		arrive(8002L, FRIEND, me, 0, TEXT, TEXT_TAG, LoopbackServer.field(9, "晚上钓鱼"));
		assertEquals("晚上钓鱼 2", awaitShown("2002", "晚上钓鱼 2"));

		ContentValues group = new ContentValues();
		group.put("lCode", GROUP);
		group.put("strName", "渔友");
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, group);
		arrive(8003L, MEMBER, GROUP, GROUP, TEXT, TEXT_TAG, LoopbackServer.field(9, "大家好"));
		assertEquals("大家好 1", awaitShown("渔友", "大家好 1"));
		// the room's next notice, 2 s on, is fetched at once
		Thread.sleep(2000);
		arrive(8004L, MEMBER, GROUP, GROUP, TEXT, TEXT_TAG, LoopbackServer.field(9, "明早出发"));
		assertEquals("明早出发 2", awaitShown("渔友", "明早出发 2"));
		// a rename notice (type 201, the new name in field 8) renames the row
		arrive(8005L, MEMBER, GROUP, GROUP, 201, 0, LoopbackServer.field(8, "周末钓友"));
		await(() -> row("周末钓友") != null);
		assertTrue(shown("周末钓友"), shown("周末钓友").startsWith("2003修改聊天室名称为：周末钓友"));

		ChatActivity friend = open("2002", 2);
		assertEquals("在吗", friend.chatAdapter.getItemValue(0, "content"));
		assertEquals("晚上钓鱼", friend.chatAdapter.getItemValue(1, "content"));
		friend.finish();
		ChatActivity room = open("周末钓友", 3);
		assertEquals("大家好", room.chatAdapter.getItemValue(0, "content"));
		assertEquals("明早出发", room.chatAdapter.getItemValue(1, "content"));
	}

	/**
	 * Right after login, no chat opened yet: a position change for the user (type 214, its new position in field
	 * 386) and a friend's text, fetched on one notice, both get their rows in the messages tab.
	 */
	@Test
	public void aPositionChangeAndATextFetchedTogetherBothShow() throws Exception {
		long me = app.getAccountCode();
		server.message(8006L, MEMBER, me, 214, 0, LoopbackServer.field(386, new byte[] {1}));
		arrive(8007L, FRIEND, me, 0, TEXT, TEXT_TAG, LoopbackServer.field(9, "在吗"));
		assertEquals("在吗 1", awaitShown("2002", "在吗 1"));
		assertTrue(shown("黑名单"), shown("黑名单").startsWith("您被加入黑名单"));
	}

	/**
	 * A friend's name card arrives; its row asks for the card owner's head as it is built, the stand-in has none,
	 * and the chat goes on: the text typed next ends sent, and the row asks no more.
	 */
	@Test
	public void aTextAfterANameCardIsSent() throws Exception {
		arrive(8011L, FRIEND, app.getAccountCode(), 0, TEXT | 8 << 27, 0, LoopbackServer.field(52, 3003L),
				LoopbackServer.field(4, "小鱼"));
		await(() -> row("2002") != null);
		final ChatActivity chat = open("2002", 1);
		assertEquals("4", chat.chatAdapter.getItemValue(0, "type"));
		((EditText) chat.findViewById(R.id.chat_et_input)).setText("收到");
		chat.findViewById(R.id.chat_btn_send).performClick();
		await(() -> chat.chatAdapter.getCount() == 2 && "0".equals(chat.chatAdapter.getItemValue(1, "state")));
		assertEquals("收到", chat.chatAdapter.getItemValue(1, "content"));
		assertEquals("0", chat.chatAdapter.getItemValue(1, "state"));
		// the card's row asks for the head as it is built, not over and over: the chat settled, no more asks
		runFor(1000);
		int asked = Collections.frequency(server.received, HEAD);
		runFor(1000);
		assertEquals(asked, Collections.frequency(server.received, HEAD));
	}

	/**
	 * A family message (mode 4 in field 713, its family in 292) arrives; its row opens the family chat, where a
	 * typed text goes out; the chat, opened again from the row, lists both in order.
	 */
	@Test
	public void familyMessageAndAReplyShowInTheFamilyChat() throws Exception {
		arrive(8021L, FAMILY, app.getAccountCode(), 0, TEXT, TEXT_TAG, LoopbackServer.field(9, "欢迎回家"),
				LoopbackServer.field(713, new byte[] {4}), LoopbackServer.field(292, FAMILY));
		await(() -> row("2004") != null);
		final ChatActivity chat = open("2004", 1);
		assertEquals(CytanixFamilyActivity.class, chat.getClass());
		((EditText) chat.findViewById(R.id.chat_et_input)).setText("谢谢");
		chat.findViewById(R.id.chat_btn_send).performClick();
		await(() -> server.texts.contains("谢谢") && chat.chatAdapter.getCount() == 2);
		chat.finish();
		ChatActivity again = open("2004", 2);
		assertEquals(CytanixFamilyActivity.class, again.getClass());
		assertEquals("欢迎回家", again.chatAdapter.getItemValue(0, "content"));
		assertEquals("谢谢", again.chatAdapter.getItemValue(1, "content"));
	}

	/**
	 * The server answers a place sent from the open family chat with the family's new code (result 65527,
	 * the code in field 52): the open chat takes the new code, so the text typed next goes there.
	 */
	@Test
	public void aFamilyMovedByTheServerMovesItsOpenChat() throws Exception {
		arrive(8031L, HOME, app.getAccountCode(), 0, TEXT, TEXT_TAG, LoopbackServer.field(9, "开饭了"),
				LoopbackServer.field(713, new byte[] {4}), LoopbackServer.field(292, HOME));
		await(() -> row("2005") != null);
		final ChatActivity chat = open("2005", 1);
		server.refuse(FAMILY_SEND, 65527).answer(FAMILY_SEND, 52, MOVED);
		// 更多 → 位置 → the map screen returns the place
		chat.findViewById(R.id.chat_iv_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PersonChatActivityTest.tap(chat.chatTypeView.getView(), 0);
		Intent map = shadowOf(chat).getNextStartedActivityForResult().intent;
		shadowOf(chat).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("mx", 11630000000L)
				.putExtra("my", 3990000000L).putExtra("addressName", "家").putExtra("mapType", 1).putExtra("path", "/tmp/home.png"));
		await(() -> chat.chatAdapter.getCount() == 2 && "-1".equals(chat.chatAdapter.getItemValue(1, "state")));
		server.refuse(FAMILY_SEND, 0);
		((EditText) chat.findViewById(R.id.chat_et_input)).setText("到家了");
		chat.findViewById(R.id.chat_btn_send).performClick();
		await(() -> server.texts.contains("到家了"));
		assertEquals(MOVED, (long) server.textReceivers.get(server.texts.indexOf("到家了")));
	}
}
