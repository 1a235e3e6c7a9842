package com.cytanix.app.facerich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.app.yutang.entitypool.EntityPoolChatActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.FacepoolChatTable;
import com.cytanix.util.provider.tables.QuanChats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Pond group chat, opened as a forwarded message opens it (session 10): members'
 * messages go to the pond chat table, an empty one is refused, the detail renames the group in
 * the title bar and leaving the group from the detail closes the chat. The merchant pond chat opens
 * its pond.
 */
@RunWith(RobolectricTestRunner.class)
public class FacepoolChatActivityTest {

	private static final long GROUP = 0x987L << 19;

	private static void settle() throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static void send(FacepoolChatActivity screen, String text) throws Exception {
		((EditText) screen.findViewById(R.id.chat_et_input)).setText(text);
		screen.findViewById(R.id.chat_btn_send).performClick();
		settle();
	}

	@Test
	public void membersTalkAndTheDetailRenamesOrLeaves() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		app.setUserId(3001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 3001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		ContentValues member = new ContentValues();
		member.put("lRoomCode", GROUP);
		member.put("lMemberCode", 3001L);
		member.put("bRoleEx", 0);
		app.getContentResolver().insert(QuanChats.RoomMember.getMemberUri(GROUP), member);
		ChatParams params = new ChatParams();
		params.lSenderCode = 3001L;
		params.lGroup = GROUP;
		params.strTile = "富豪鱼塘";
		params.sSession = 10;
		FacepoolChatActivity screen = Robolectric.buildActivity(FacepoolChatActivity.class,
				new Intent(app, FacepoolChatActivity.class).putExtra("ChatParams", params)).setup().get();
		settle();

		send(screen, "今天塘里鱼多");
		send(screen, "我下竿了");
		send(screen, "");
		assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
		Cursor c = app.getContentResolver().query(FacepoolChatTable.FacepoolChat.CONTENT_URI,
				new String[] { "content" }, "_group=" + GROUP, null, "_id asc");
		try {
			assertEquals(2, c.getCount());
			c.moveToLast();
			assertEquals("我下竿了", c.getString(0));
		} finally {
			c.close();
		}

		screen.openReceiverSelection(0L);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(FacepoolChatDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(GROUP, detail.getLongExtra("groupCode", 0));
		shadowOf(screen).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("title", "富豪鱼塘二群"));
		assertEquals("富豪鱼塘二群", ((TextView) screen.findViewById(R.id.chat_tv_title)).getText().toString());
		screen.openReceiverSelection(0L);
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("exit", true));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theMerchantPondChatOpensItsPond() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		app.setUserId(3001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 3001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		// as a forwarded message opens a merchant pond group (session 26)
		ChatParams params = new ChatParams();
		params.lSenderCode = 3001L;
		params.lGroup = GROUP | 0x12L;
		params.strTile = "商户鱼塘";
		params.sSession = 26;
		EntityPoolChatActivity screen = Robolectric.buildActivity(EntityPoolChatActivity.class,
				new Intent(app, EntityPoolChatActivity.class).putExtra("ChatParams", params)).setup().get();
		settle();
		assertEquals("商户鱼塘", ((TextView) screen.findViewById(R.id.chat_tv_title)).getText().toString());
		assertTrue(screen.checkPermission(8));
		Intent pond = shadowOf(screen).getNextStartedActivity();
		assertEquals(YutangMainActivtiy.class.getName(), pond.getComponent().getClassName());
		assertEquals(params.lGroup, pond.getLongExtra("Group", 0));
		assertEquals(BitFields.clearLow(params.lGroup), pond.getLongExtra("SenderCode", 0));
	}
}
