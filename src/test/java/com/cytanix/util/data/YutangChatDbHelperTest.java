package com.cytanix.util.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.YutangChatMessage;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.ChatProvider;
import com.cytanix.util.provider.FishProvider;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.widget.utils.AppCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pond chat keeps its messages in YutangChat: a received message is stored with state 0
 * whatever it carried, and a sent one is also tracked as not yet completed.
 */
@RunWith(RobolectricTestRunner.class)
public class YutangChatDbHelperTest {

	private AppCore app;

	@Before
	public void setUp() {
		app = (AppCore) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", 3001L);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(FishProvider.class, Fish.AUTHORITY);
		Robolectric.setupContentProvider(ChatProvider.class, Chat.AUTHORITY);
	}

	private static YutangChatMessage message(long code, int isSend, String content) {
		ChatMessage chat = new ChatMessage();
		chat.lMessageCode = code;
		chat.lSenderCode = 3001L;
		chat.lGroup = 7002L;
		chat.sSession = 22;
		chat.strContent = content;
		chat.strDate = "2026-12-15 10:00:00";
		chat.isSend = (byte) isSend;
		chat.state = 5;
		return new YutangChatMessage(chat);
	}

	private int count(android.net.Uri uri, String selection) {
		Cursor c = app.getContentResolver().query(uri, null, selection, null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	@Test
	public void receivedIsStoredUnreadAndSentIsTrackedUntilCompleted() {
		int pending = count(Chat.ChatRecordUnCompleted.CONTENT_URI, null);
		assertTrue(YutangChatDbHelper.insertChatMessage(app, message(11L, 0, "鱼上钩了")) > 0);
		assertEquals(0, YutangChatDbHelper.getChatMessage(app, 11L).state);
		assertEquals("鱼上钩了", YutangChatDbHelper.getChatMessage(app, 11L).strContent);
		assertEquals(pending, count(Chat.ChatRecordUnCompleted.CONTENT_URI, null));

		assertTrue(YutangChatDbHelper.insertChatMessage(app, message(12L, 1, "马上到")) > 0);
		assertEquals(5, YutangChatDbHelper.getChatMessage(app, 12L).state);
		assertEquals(pending + 1, count(Chat.ChatRecordUnCompleted.CONTENT_URI, null));
		assertEquals(2, count(Fish.YutangChat.CONTENT_URI, "_group=7002"));
	}
}
