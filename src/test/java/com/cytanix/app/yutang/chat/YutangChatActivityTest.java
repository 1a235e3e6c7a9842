package com.cytanix.app.yutang.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.ChatProvider;
import com.cytanix.util.provider.FishProvider;
import com.cytanix.util.provider.QuanChatsProvider;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.provider.tables.QuanChats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The pond group chat stores what a member sends in the pond chat table, and refuses an empty
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class YutangChatActivityTest {

	private static void settle() throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static void send(YutangChatActivity screen, String text) throws Exception {
		((EditText) screen.findViewById(R.id.chat_et_input)).setText(text);
		screen.findViewById(R.id.chat_btn_send).performClick();
		settle();
	}

	@Test
	public void sentMessagesAreStoredAndAnEmptyOneIsRefused() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		app.setUserId(3001L);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", 3001L);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(FishProvider.class, Fish.AUTHORITY);
		Robolectric.setupContentProvider(ChatProvider.class, Chat.AUTHORITY);
		Robolectric.setupContentProvider(QuanChatsProvider.class, QuanChats.AUTHORITY);
		// Only a member of the group may send.
		ContentValues member = new ContentValues();
		member.put("lRoomCode", 7001L);
		member.put("lMemberCode", 3001L);
		member.put("bRoleEx", 0);
		app.getContentResolver().insert(QuanChats.RoomMember.getMemberUri(7001L), member);
		// As the chat list opens a pond group (YuyouNavigator.applyChatClass, class 40).
		ChatParams params = new ChatParams();
		params.lGroup = 7001L;
		params.sSession = 22;
		params.strTile = "周末钓友";
		params.lSenderCode = 3001L;
		YutangChatActivity screen = Robolectric.buildActivity(YutangChatActivity.class,
				new Intent().putExtra("ChatParams", params)).setup().get();
		settle();

		send(screen, "马上到");
		send(screen, "带了新鱼竿");
		send(screen, "   ");
		assertTrue(ShadowToast.showedToast("不能发送空消息"));	// a failed send's own toast may come after it

		Cursor c = app.getContentResolver().query(Fish.YutangChat.CONTENT_URI, new String[] { "content", "isSend", "_group" },
				"_group=7001", null, "_id asc");
		try {
			assertEquals(2, c.getCount());
			c.moveToFirst();
			assertEquals("马上到", c.getString(0));
			assertEquals(1, c.getInt(1));
			assertEquals(7001L, c.getLong(2));
			c.moveToNext();
			assertEquals("带了新鱼竿", c.getString(0));
		} finally {
			c.close();
		}
	}
}
