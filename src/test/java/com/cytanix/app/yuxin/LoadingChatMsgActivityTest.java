package com.cytanix.app.yuxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.cytanix.app.CytanixApplication;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.tables.QuanChats;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.LoopbackServer;

/** Opening a group chat: an active group opens at once, an inactive one waits for its messages. */
@RunWith(RobolectricTestRunner.class)
public class LoadingChatMsgActivityTest {

	private CytanixApplication app;

	@Before
	public void signedInOffline() {
		app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(1001L);
	}

	private void inactive(long code) {
		// Group state 2 (bits 4-5 of bFlag) is not active.
		ContentValues group = new ContentValues();
		group.put("lCode", code);
		group.put("bFlag", 2 << 4);
		if (app.getContentResolver().update(QuanChats.RecordGroup.CONTENT_URI, group, "lCode=" + code, null) <= 0) {
			app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, group);
		}
	}

	private static LoadingChatMsgActivity open(long group) {
		ChatParams params = new ChatParams();
		params.sSession = 2;
		params.lGroup = group;
		// As the message list opens it for a group chat.
		Intent intent = new Intent().putExtra(ChatParams.class.getSimpleName(), params);
		return Robolectric.buildActivity(LoadingChatMsgActivity.class, intent).setup().get();
	}

	@Test
	public void activeGroupOpensAtOnceAndInactiveGroupWaitsForItsMessages() throws Exception {
		LoadingChatMsgActivity active = open(700L);
		assertTrue(active.isFinishing());
		assertEquals(GroupChatsActivity.class.getName(), shadowOf(active).getNextStartedActivity().getComponent().getClassName());

		inactive(701L);
		LoadingChatMsgActivity waiting = open(701L);
		assertFalse(waiting.isFinishing());
		assertNull(shadowOf(waiting).getNextStartedActivity());

		// Another room's messages change nothing; this room's open the chat after the short wait.
		app.sendBroadcast(new Intent("com.cytanix.app.yuxin.lockRoomGetMsgSuccess").putExtra("roomCode", 999L));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(waiting.isFinishing());
		app.sendBroadcast(new Intent("com.cytanix.app.yuxin.lockRoomGetMsgSuccess").putExtra("roomCode", 701L));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(waiting.isFinishing());
		assertEquals(GroupChatsActivity.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
	}

	/** Online, the group's messages are fetched from the server and the chat opens well before the 15 s timeout. */
	@Test
	public void fetchedGroupMessagesOpenTheChatBeforeTheTimeout() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
			inactive(702L);
			LoadingChatMsgActivity waiting = open(702L);
			// at most 5 s of the screen's clock
			for (int i = 0; i < 250 && !waiting.isFinishing(); i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			}
			assertTrue(server.received.contains(LoopbackServer.ACKS));
			assertTrue(waiting.isFinishing());
			assertEquals(GroupChatsActivity.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
		} finally {
			server.stop();
		}
	}

	@Test
	public void withoutChatParamsItCloses() {
		LoadingChatMsgActivity screen = Robolectric.buildActivity(LoadingChatMsgActivity.class, new Intent()).setup().get();
		assertTrue(screen.isFinishing());
	}
}
