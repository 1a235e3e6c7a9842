package com.cytanix.app.facesale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.FaceSaleTable;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.fishorder.FishNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Supply group chat (job 41), opened as the chat list reopens it (session 9): a sale face asks for
 * a table number, refuses a missing or zero one, asks to confirm the price of a good one, and a
 * sale the server does not take is kept as a failure notice.
 */
@RunWith(RobolectricTestRunner.class)
public class FacesaleActivityTest {

	private static final long GROUP = 0x135L << 19;

	private static void settle() throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static void confirmTable(FacesaleActivity screen, String table) {
		((EditText) screen.dialog.findViewById(R.id.dialog_et_hint03)).setText(table);
		screen.dialog.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void aSaleFaceNeedsATableNumber() throws Exception {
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
		params.strTile = "特价群";
		params.sSession = 9;
		FacesaleActivity screen = Robolectric.buildActivity(FacesaleActivity.class,
				new Intent(app, FacesaleActivity.class).putExtra("ChatParams", params)).setup().get();
		settle();

		FaceItem item = new FaceItem();
		item.resourceKind = 40;	// a face sent to a table
		item.text = "公开鱼";
		item.path = "";
		item.extra = 6;
		screen.onItemSelected(0, 0, 0, 0, 0, "", item, 0L);
		confirmTable(screen, "");
		assertEquals(app.getString(R.string.zhuohao_hint_two), ShadowToast.getTextOfLatestToast());
		confirmTable(screen, "0");
		assertEquals(app.getString(R.string.zhuohao_no_zero), ShadowToast.getTextOfLatestToast());
		confirmTable(screen, "8");
		Dialog price = ShadowDialog.getLatestDialog();
		price.findViewById(R.id.confirm).performClick();
		settle();

		Cursor c = app.getContentResolver().query(FaceSaleTable.FaceSale.CONTENT_URI, new String[] { "content" },
				"_group=" + GROUP, null, null);
		try {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals(app.getString(R.string.content_hint_2, FishNotice.noticeNames[40]), c.getString(0));
		} finally {
			c.close();
		}
	}
}
