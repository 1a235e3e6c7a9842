package com.cytanix.app.facekeep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.FacekeepTable;
import com.cytanix.util.provider.tables.QuanChats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/**
 * Service group chat, opened as the chat list reopens it (session 13): the panel buttons
 * switch between the service menu and the stickers; a service face asks for its text, refuses an
 * empty one, and what the server takes is kept as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceKeepActivityTest {

	private static final long GROUP = 0x246L << 19;

	private static void settle() throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void aServiceFaceNeedsItsTextAndIsSent() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).start();	// takes every request
		try {
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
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
			params.strTile = "服务群";
			params.sSession = 13;
			FaceKeepActivity screen = Robolectric.buildActivity(FaceKeepActivity.class,
					new Intent(app, FaceKeepActivity.class).putExtra("ChatParams", params)).setup().get();
			settle();

			screen.checkPermission(5);
			assertEquals(View.VISIBLE, screen.faceKeepMenu.show().getVisibility());
			screen.checkPermission(7);
			assertEquals(View.GONE, screen.faceKeepMenu.show().getVisibility());

			FaceItem item = new FaceItem();
			item.resourceKind = 21;
			item.text = "端茶";
			item.path = "";
			screen.onItemSelected(1, 0, 0, 0, 0, "说点什么", item, 0L);
			screen.sendDialog.findViewById(R.id.btn_ok).performClick();
			assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
			((EditText) screen.sendDialog.findViewById(R.id.cytanix_dialog_et_input)).setText("请用茶");
			screen.sendDialog.findViewById(R.id.btn_ok).performClick();
			settle();
		} finally {
			server.stop();
		}
		assertTrue(server.received.contains(524323));
		Cursor c = app.getContentResolver().query(FacekeepTable.FaceKeep.CONTENT_URI, new String[] { "content", "type", "isSend" },
				"_group=" + GROUP, null, null);
		try {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals("发送成功", c.getString(0));
			assertEquals(401, c.getInt(1));
			assertEquals(2, c.getInt(2));
		} finally {
			c.close();
		}
	}
}
