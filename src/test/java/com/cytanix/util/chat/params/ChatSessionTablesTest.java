package com.cytanix.util.chat.params;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.ChatActivity;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.PersonChats;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.event.ExtendedRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A pushed chat message addressed to this account is stored as session 1 in the person chat table,
 * one addressed to a group as session 2 in that group's chat table, and the chat screens opened as
 * the message list opens them show it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionTablesTest {

	private static final long ME = 7301L;
	private static final long FRIEND = 7302L;
	private static final long GROUP = 7311L;

	private static int receive(CytanixApplication app, long messageCode, long sender, long receiver) {
		ExtendedRecord record = new ExtendedRecord();
		record.payload = new byte[0];
		record.category = 40;	// a friend acknowledgement: its text is the app's own string
		record.sequence = 1 << 8;	// message type 1
		record.timestamp = messageCode;
		record.nonce = sender;
		record.checksum = receiver;
		return new MessageOperation(app).receive(record);
	}

	private static int count(CytanixApplication app, android.net.Uri uri, String where) {
		Cursor c = app.getContentResolver().query(uri, new String[] { "content" }, where, null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	private static String shownContent(Class<? extends ChatActivity> screen, ChatParams params) throws Exception {
		ActivityController<? extends ChatActivity> built = Robolectric.buildActivity(screen, new Intent().putExtra(ChatParams.class.getSimpleName(), params)).setup();
		ChatActivity chat = built.get();
		for (int i = 0; i < 3000 && chat.chatAdapter.getAdapter().getCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, chat.chatAdapter.getAdapter().getCount());
		String content = chat.chatAdapter.getItem2(0).getString("content");
		built.close();	// left open, a chat's late work reaches the next screen or test
		return content;
	}

	@Test
	public void personalAndGroupMessagesLandWhereTheirScreensRead() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(ME);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), ME);
		BaseProvider.notifyChanged(app, app.getPackageName());
		String text = app.getString(R.string.friendack);

		// a record with no sender and no receiver is refused
		assertEquals(-11, receive(app, 7320L, 0L, 0L));

		assertEquals(0, receive(app, 7321L, FRIEND, ME));
		assertEquals(0, receive(app, 7322L, FRIEND, GROUP));
		assertEquals(1, count(app, PersonChats.PersonChat.CONTENT_URI, "senderCode=" + FRIEND + " and session=1"));
		assertEquals(1, count(app, QuanChats.getQuanChatUri(GROUP), "_group=" + GROUP + " and session=2"));

		ChatParams person = new ChatParams();
		person.sSession = 1;
		person.lSenderCode = FRIEND;
		person.isFriend = true;
		assertEquals(text, shownContent(PersonChatActivity.class, person));

		ChatParams group = new ChatParams();
		group.sSession = 2;
		group.lGroup = GROUP;
		assertEquals(text, shownContent(GroupChatsActivity.class, group));
	}
}
