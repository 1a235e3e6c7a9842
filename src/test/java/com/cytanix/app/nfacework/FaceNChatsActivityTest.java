package com.cytanix.app.nfacework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.StartAndLoginTest;
import com.cytanix.app.message.SocketReceiveTest;
import com.cytanix.app.nfacework.detail.FaceworkNChatDetailActivity;
import com.cytanix.app.nfacework.select.SelectSelfActivity;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.face.GuestChatTypeView;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.provider.tables.WorkChats;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.webinfo.PageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

import standin.LoopbackServer;

/**
 * Work chat, opened from the message list with the group's chat parameters. A group
 * without work attributes gives level code 0: the guest panel, and the detail action opens the
 * group detail; an empty message is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceNChatsActivityTest {

	@Test
	public void aGuestOpensTheWorkChatAndItsDetail() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 2001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.setUserId(2001L);
		ChatParams params = new ChatParams();
		params.sSession = 19;
		params.lGroup = 0x123L << 19;
		params.lSenderCode = 2001L;
		params.strTile = "工作群";
		// as ChatItemClickListener opens it
		FaceNChatsActivity screen = Robolectric.buildActivity(FaceNChatsActivity.class,
				new Intent(app, FaceNChatsActivity.class).putExtra("ChatParams", params)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("工作群", ((TextView) screen.findViewById(R.id.chat_tv_title)).getText().toString());
		assertTrue(screen.chatTypeView instanceof GuestChatTypeView);
		assertEquals(5, screen.chatTypeView.getData().size());	// the guest's own cells, 表情 to 名片

		screen.findViewById(R.id.chat_btn_send).performClick();
		assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());

		// the title bar's detail action
		screen.openReceiverSelection(0L);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(FaceworkNChatDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(params.lGroup, detail.getLongExtra("groupCode", 0));
	}

	/** A party-member worker's face list: 党员鱼 opens its dialog, whose select row opens the worker picker (position 6) listing the company's workers in rows of one line, without its tabs. */
	@Test
	public void partyFishPicksWorkers() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 2001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.setUserId(2001L);
		ChatParams params = new ChatParams();
		params.sSession = 19;
		params.lGroup = 0x124L << 19;
		params.lSenderCode = 2001L;
		params.strTile = "工作群";
		ContentValues group = new ContentValues();
		group.put("lCode", params.lGroup);
		group.put("sAttrib", 1 << 7);
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, group);
		for (long worker : new long[] {2001L, 2002L}) {
			ContentValues row = new ContentValues();
			row.put("entityCode", BitFields.clearLow(params.lGroup));
			row.put("menberCode", worker);
			row.put("deptCode", 1);
			row.put("wataCode", 1);
			row.put("iFocus", 7 << 12);	// level code 7, the party member
			row.put("menberName", "员工" + worker);
			app.getContentResolver().insert(WorkChats.WorkerBookN.CONTENT_URI, row);
		}
		FaceNChatsActivity screen = Robolectric.buildActivity(FaceNChatsActivity.class,
				new Intent(app, FaceNChatsActivity.class).putExtra("ChatParams", params)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.chat_iv_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PersonChatActivityTest.tap(screen.chatTypeView.getView(), "工作表情");	// the first tap shows the guide
		PersonChatActivityTest.tap(screen.chatTypeView.getView(), "工作表情");
		ViewPager faces = shownPager(screen.getWindow().getDecorView());
		faces.setCurrentItem(faces.getAdapter().getCount() - 1, false);
		shadowOf(Looper.getMainLooper()).idle();
		// the last page, as a swipe leaves it, among the pages the pager holds
		for (int c = 0; c < faces.getChildCount(); c++) {
			GridView grid = PersonChatActivityTest.grid(faces.getChildAt(c));
			for (int p = 0; p < grid.getAdapter().getCount(); p++) {
				View cell = grid.getAdapter().getView(p, null, grid);
				if ("党员鱼".equals(((TextView) cell.findViewById(R.id.chat_type_view_listitem_tv)).getText().toString())) {
					grid.performItemClick(cell, p, p);
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.rlyt_select).performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(6, open.getIntExtra("position", 0));
		SelectSelfActivity picker = Robolectric.buildActivity(SelectSelfActivity.class, open).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.listView);
		for (int i = 0; i < 200 && list.getCount() != 2; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, list.getCount());
		assertTrue(list.isShown());
		// a worker's row stands on one line, not a column of head, check, letter and name
		assertTrue(list.getChildAt(0).getHeight() < 2 * 48 * picker.getResources().getDisplayMetrics().density);
		// the picker hides its tab bar, and the tabs with it
		assertFalse(picker.findViewById(R.id.groupBtn).isShown());
		assertFalse(picker.findViewById(R.id.exactBtn).isShown());
	}

	/** A thanks fish (face 0) to a colleague: the user's entry is stored under the action's code the server answers (field 18) with its sign date, the colleague's swapped entry under the reply's code. */
	@Test
	public void aThanksFishIsStoredUnderTheServersCodes() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			StartAndLoginTest.bindService();
			StartAndLoginTest.login(server, StartAndLoginTest.openLoginFromLauncher(), "13800000001", "secret");
			// the action's reply: target, code, reply code, sign time
			server.answerBytes(720899, 18, ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN)
					.putLong(2002L).putLong(7501L).putLong(7502L).putInt(1700000000).array());
			ChatParams params = new ChatParams();
			params.sSession = 19;
			params.lGroup = 0x125L << 19;
			params.lSenderCode = app.getAccountCode();
			FaceNChatsActivity screen = Robolectric.buildActivity(FaceNChatsActivity.class,
					new Intent(app, FaceNChatsActivity.class).putExtra("ChatParams", params)).setup().get();
			screen.memberCode = "2002";	// as the member picker leaves it
			screen.sendFaceMessage(params, "", 0, "鸣谢鱼", "", screen.mLocationInfo, 0, new FaceItem());
			PersonChatActivityTest.await(() -> {
				try (Cursor n = rows(app)) {
					return n.getCount() == 2;
				}
			});
			Cursor c = rows(app);
			try {
				assertEquals(2, c.getCount());
				c.moveToFirst();
				assertEquals(app.getAccountCode(), c.getLong(0));
				assertEquals(DateUtils.timestampToDateTime(1700000000), c.getString(1));
				c.moveToNext();
				assertEquals(2002L, c.getLong(0));
			} finally {
				c.close();
			}
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/** A custom study link a colleague sent, with no duration stored: a tap opens the page under the sender's code. */
	@Test
	public void aReceivedStudyLinkOpensUnderItsSender() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 2001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.setUserId(2001L);
		ChatParams params = new ChatParams();
		params.sSession = 19;
		params.lGroup = 0x127L << 19;
		params.lSenderCode = 2001L;
		ContentValues link = new ContentValues();
		link.put("messageCode", 7601L);
		link.put("senderCode", 2002L);
		link.put("_group", params.lGroup);
		link.put("type", 110);	// the custom study row
		link.put("isSend", 0);
		link.put("state", 0);
		link.put("date", "2024-01-02 10:00:00");
		link.put("content", "学习");
		link.put("location", "http://127.0.0.1/study");
		link.put("signtime", 0);
		app.getContentResolver().insert(WorkChats.WorkChat.CONTENT_URI, link);
		FaceNChatsActivity screen = Robolectric.buildActivity(FaceNChatsActivity.class,
				new Intent(app, FaceNChatsActivity.class).putExtra("ChatParams", params)).setup().get();
		PersonChatActivityTest.await(() -> screen.listView.getChildCount() == 1);
		View row = screen.listView.getChildAt(0).findViewById(R.id.content_layout);
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(2002L, ((PageInfo) page.getSerializableExtra("url")).timestamp);
	}

	/** The work chat's rows under the two codes of the reply. */
	private static Cursor rows(CytanixApplication app) {
		return app.getContentResolver().query(ChatParams.getUri(app, 19, 16), new String[] { "senderCode", "date" },
				"messageCode in (7501, 7502)", null, "messageCode");
	}

	private static ViewPager shownPager(View view) {
		if (view instanceof ViewPager && view.isShown()) {
			return (ViewPager) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ViewPager found = shownPager(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
