package com.cytanix.app.facebid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facefamous.FacefamousChatActivity;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.ChatActivity;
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

/**
 * Bid and famous-fish groups, opened as the fish-kid pages open them (sessions 20 and 21):
 * one who is not yet a member is refused, members' messages are stored with the group's session,
 * and the bid group's detail action opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebidChatActivityTest {

	private static final long GROUP = 0x321L << 19;

	private static void settle() throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static void send(ChatActivity screen, String text) throws Exception {
		((EditText) screen.findViewById(R.id.chat_et_input)).setText(text);
		screen.findViewById(R.id.chat_btn_send).performClick();
		settle();
	}

	private static ChatParams params(short session) {
		ChatParams params = new ChatParams();
		params.lSenderCode = 3001L;
		params.lGroup = GROUP;
		params.strTile = "拍卖群";
		params.sSession = session;
		return params;
	}

	private static int rows(CytanixApplication app, int session) {
		Cursor c = app.getContentResolver().query(FacegiftChatTable.FacegiftChat.CONTENT_URI,
				new String[] { "content" }, "_group=" + GROUP + " and session=" + session, null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	@Test
	public void membersTalkInBidAndFamousGroups() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		app.setUserId(3001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 3001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		FacebidChatActivity bid = Robolectric.buildActivity(FacebidChatActivity.class,
				new Intent(app, FacebidChatActivity.class).putExtra("ChatParams", params((short) 20))).setup().get();
		settle();

		((EditText) bid.findViewById(R.id.chat_et_input)).setText("出价十条");
		bid.findViewById(R.id.chat_btn_send).performClick();
		assertEquals(app.getString(R.string.groupSendDenied), ShadowToast.getTextOfLatestToast());
		settle();	// the join it starts fails on loopback
		assertEquals(0, rows(app, 20));

		ContentValues member = new ContentValues();
		member.put("lRoomCode", GROUP);
		member.put("lMemberCode", 3001L);
		member.put("bRoleEx", 0);
		app.getContentResolver().insert(QuanChats.RoomMember.getMemberUri(GROUP), member);
		send(bid, "出价十条");
		send(bid, "再加五条");
		assertEquals(2, rows(app, 20));
		bid.openReceiverSelection(0L);
		Intent detail = shadowOf(bid).getNextStartedActivity();
		assertEquals(FacebidChatDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(GROUP, detail.getLongExtra("groupCode", 0));

		FacefamousChatActivity famous = Robolectric.buildActivity(FacefamousChatActivity.class,
				new Intent(app, FacefamousChatActivity.class).putExtra("ChatParams", params((short) 21))).setup().get();
		settle();
		send(famous, "名鱼上榜");
		assertEquals(1, rows(app, 21));
	}
}
