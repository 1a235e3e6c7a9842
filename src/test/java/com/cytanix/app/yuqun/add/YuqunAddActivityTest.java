package com.cytanix.app.yuqun.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.QuanChats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/**
 * Joining a group, opened as the recommended-groups list opens it: a screen without a
 * group closes; a group that asks for a reason refuses a blank one, and the application is sent
 * once; a group the user is already in sends none.
 */
@RunWith(RobolectricTestRunner.class)
public class YuqunAddActivityTest {

	private static final long GROUP = 0x555L << 19;

	private static void settle() throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void anApplicationNeedsAReasonAndIsSentOnce() throws Exception {
		// the group has 3 of 50 members and is of kind 0 (asks for a reason)
		LoopbackServer server = new LoopbackServer(0).answerInts(360451, 313, 3, 41, 50).start();
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		app.setUserId(3001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 3001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		try {
			YuqunAddActivity none = Robolectric.buildActivity(YuqunAddActivity.class,
					new Intent(app, YuqunAddActivity.class)).setup().get();
			assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
			assertTrue(none.isFinishing());

			YuqunAddActivity screen = Robolectric.buildActivity(YuqunAddActivity.class,
					new Intent(app, YuqunAddActivity.class).putExtra("account", GROUP)).setup().get();
			settle();
			Button submit = (Button) screen.findViewById(R.id.btn_submit);
			assertEquals("申请加群", submit.getText().toString());
			assertEquals("（3人）", ((TextView) screen.findViewById(R.id.tv_num)).getText().toString());

			submit.performClick();
			assertEquals("请输入验证信息", ShadowToast.getTextOfLatestToast());
			assertFalse(server.received.contains(134578180));
			EditText reason = (EditText) screen.findViewById(R.id.et_content);
			assertEquals(View.VISIBLE, reason.getVisibility());
			reason.setText("周末一起钓鱼");
			submit.performClick();
			settle();
			assertEquals("加群申请提交成功", ShadowToast.getTextOfLatestToast());
			assertFalse(submit.performClick());	// sent once: the button is off
		} finally {
			server.stop();
		}
		assertEquals(1, server.received.stream().filter(i -> i == 134578180).count());
	}

	/** The user's own group (stored as the sync stores it, message setting 0, he among its members) is not applied for again. */
	@Test
	public void aMemberIsNotSentToApplyAgain() throws Exception {
		LoopbackServer server = new LoopbackServer(0).answerInts(360451, 313, 3, 41, 50).start();
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		app.setUserId(3001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 3001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		long mine = 0x556L << 19;
		ContentValues group = new ContentValues();
		group.put("lCode", mine);
		group.put("bFlag", 0);	// a member who receives and is notified
		group.put("deleteFlag", 1);
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, group);
		ContentValues member = new ContentValues();
		member.put("lRoomCode", mine);
		member.put("lMemberCode", 3001L);
		app.getContentResolver().insert(QuanChats.RoomMember.getMemberUri(mine), member);
		try {
			YuqunAddActivity screen = Robolectric.buildActivity(YuqunAddActivity.class,
					new Intent(app, YuqunAddActivity.class).putExtra("account", mine)).setup().get();
			settle();
			screen.findViewById(R.id.btn_submit).performClick();
			settle();
			assertEquals("已是该群的成员", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop();
		}
		assertFalse(server.received.contains(134578180));
	}
}
