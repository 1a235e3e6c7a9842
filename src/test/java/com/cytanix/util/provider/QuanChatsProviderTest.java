package com.cytanix.util.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.widget.utils.AppCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Group chat messages live in the split table their group picks (code % 5); the plain QuanChat uri reaches them there. */
@RunWith(RobolectricTestRunner.class)
public class QuanChatsProviderTest {

	private AppCore app;

	@Before
	public void signedIn() {
		app = (AppCore) RuntimeEnvironment.getApplication();
		app.setUserId(4301L);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", 4301L);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
	}

	private void store(long group, long messageCode) {
		ContentValues row = new ContentValues();
		row.put("messageCode", messageCode);
		row.put("senderCode", 2002L);
		row.put("session", 2);
		row.put("_group", group);
		row.put("type", 358);
		row.put("answer", 0);
		app.getContentResolver().delete(QuanChats.QuanChat.CONTENT_URI, "messageCode=" + messageCode, null);
		app.getContentResolver().insert(QuanChats.QuanChat.CONTENT_URI, row);
	}

	private int answer(long group, long messageCode) {
		Cursor c = app.getContentResolver().query(QuanChats.getQuanChatUri(group), new String[] {"answer"}, "messageCode=" + messageCode, null, null);
		c.moveToFirst();
		int answer = c.getInt(0);
		c.close();
		return answer;
	}

	/** Clearing the chat history (a delete without selection) empties every group's table. */
	@Test
	public void clearingWithoutSelectionEmptiesEverySplitTable() {
		store(6010L, 61001L);
		store(6011L, 61101L);
		app.getContentResolver().delete(QuanChats.QuanChat.CONTENT_URI, null, null);
		for (long group : new long[] {6010L, 6011L}) {
			Cursor c = app.getContentResolver().query(QuanChats.getQuanChatUri(group), null, null, null, null);
			assertEquals(0, c.getCount());
			c.close();
		}
	}

	/** A member's join notice is marked in its own group's table when the group is bound as "_group=?". */
	@Test
	public void joinNoticeOfAGroupBoundAsArgumentIsMarked() {
		store(6011L, 61102L);
		ChatMessageDao.updateMemberChatMsgState(app, 2, 6011L, 2002L, 1L);
		assertEquals(1, answer(6011L, 61102L));
	}
}
