package com.cytanix.app.facegift;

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
import com.cytanix.util.provider.tables.FacegiftChatTable;
import com.cytanix.util.provider.tables.QuanChats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/**
 * Gift group chat, opened as the fish-kid page opens its group (session 14): what is sent
 * is stored in the gift chat table, an empty message is refused, and the detail action opens the
 * group detail offering a group change; robbing and feeding a fish are sent and reported.
 */
@RunWith(RobolectricTestRunner.class)
public class FacegiftChatActivityTest {

	private static void settle() throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static void send(FacegiftChatActivity screen, String text) throws Exception {
		((EditText) screen.findViewById(R.id.chat_et_input)).setText(text);
		screen.findViewById(R.id.chat_btn_send).performClick();
		settle();
	}

	@Test
	public void sentMessagesAreStoredAndTheDetailOpens() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		app.setUserId(3001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 3001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		// Only a member of the group may send.
		ContentValues member = new ContentValues();
		member.put("lRoomCode", 0x456L << 19);
		member.put("lMemberCode", 3001L);
		member.put("bRoleEx", 0);
		app.getContentResolver().insert(QuanChats.RoomMember.getMemberUri(0x456L << 19), member);
		ChatParams params = new ChatParams();
		params.lSenderCode = 3001L;
		params.lGroup = 0x456L << 19;
		params.strTile = "鱼仔成长群";
		params.sSession = 14;
		FacegiftChatActivity screen = Robolectric.buildActivity(FacegiftChatActivity.class,
				new Intent(app, FacegiftChatActivity.class).putExtra("ChatParams", params)).setup().get();
		settle();

		send(screen, "喂鱼啦");
		send(screen, "明天再来");
		send(screen, "  ");
		assertTrue(ShadowToast.showedToast("不能发送空消息"));	// a failed send's own toast may come after it
		Cursor c = app.getContentResolver().query(FacegiftChatTable.FacegiftChat.CONTENT_URI,
				new String[] { "content", "isSend" }, "_group=" + params.lGroup, null, "_id asc");
		try {
			assertEquals(2, c.getCount());
			c.moveToFirst();
			assertEquals("喂鱼啦", c.getString(0));
			assertEquals(1, c.getInt(1));
			c.moveToNext();
			assertEquals("明天再来", c.getString(0));
		} finally {
			c.close();
		}

		screen.openReceiverSelection(0L);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(FacegiftChatDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(params.lGroup, detail.getLongExtra("groupCode", 0));
		assertTrue(detail.getBooleanExtra("isMessage", false));
	}

	@Test
	public void robbingAndFeedingGoToTheServer() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();	// takes every request
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		app.setUserId(3001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 3001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		ChatParams params = new ChatParams();
		params.lSenderCode = 3001L;
		params.lGroup = 0x456L << 19;
		params.sSession = 14;
		try {
			FacegiftChatActivity screen = Robolectric.buildActivity(FacegiftChatActivity.class,
					new Intent(app, FacegiftChatActivity.class).putExtra("ChatParams", params)).setup().get();
			settle();
			// as a fish card and a pet card of the list report them
			screen.rob(params.lGroup, 14, 4001L, 77L);
			settle();
			assertEquals("抢鱼申请提交成功", ShadowToast.getTextOfLatestToast());
			screen.send(params.lGroup, 14, 4001L, 2, 5L);
			settle();
			assertEquals("喂养申请提交成功", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop();
		}
		assertTrue(server.received.contains(134840342));	// the feed request
	}
}
