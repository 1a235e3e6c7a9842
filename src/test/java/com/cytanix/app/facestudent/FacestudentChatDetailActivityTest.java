package com.cytanix.app.facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuqun.add.YuqunAddMemberAdminActivity;
import com.cytanix.app.yuqun.add.YuqunAddStudentActivity;
import com.cytanix.app.yuqun.detail.YuqunStudentActivity;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.FriendsProvider;
import com.cytanix.util.provider.QuanChatsProvider;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.provider.tables.QuanChats;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.LoopbackServer;

/**
 * A class group's chat settings, opened as its chat opens them, for the group's owner with two
 * friends outside it: the member grid's add cell adds both, its picker's search row filters them, and
 * the teacher row adds one as a teacher; each request goes to the server and its success shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FacestudentChatDetailActivityTest {

	private static final long GROUP = 0x656L << 19;

	private LoopbackServer server;

	/** Signed in as account, whose own database holds the group and the two friends. */
	private void signIn(long account) throws Exception {
		server = new LoopbackServer(0).start();
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		app.setUserId(account);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), account);
		BaseProvider.notifyChanged(app, app.getPackageName());
		Robolectric.setupContentProvider(QuanChatsProvider.class, QuanChats.AUTHORITY);
		Robolectric.setupContentProvider(FriendsProvider.class, Friends.AUTHORITY);
		ContentValues group = new ContentValues();
		group.put("lCode", GROUP);
		group.put("strName", "三年二班");
		group.put("bFlag", 2 << 2);	// a class group (subtype 2)
		group.put("bType", 1);
		group.put("iToken", 1);
		group.put("lCreateCode", account);
		group.put("iNum", 1);
		group.put("iMax", 50);
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, group);
		for (long code : new long[] {3002L, 3003L}) {
			ContentValues friend = new ContentValues();
			friend.put("lCode", code);
			friend.put("strNote", "阿" + code);
			friend.put("sTempFriend_1", 0);
			friend.put("sFloat_1", 0);
			friend.put("bAction", 0);
			app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
		}
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void settle() throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** As FacestudentChatActivity.openReceiverSelection opens them. */
	private static FacestudentChatDetailActivity openSettings() throws Exception {
		FacestudentChatDetailActivity settings = Robolectric.buildActivity(FacestudentChatDetailActivity.class,
				new Intent().putExtra("groupCode", GROUP).putExtra("isMessage", true)).setup().get();
		settle();
		return settings;
	}

	/** The member grid's add cell (no member is stored) opens the add-member picker. */
	private static YuqunAddMemberAdminActivity openPicker(FacestudentChatDetailActivity settings) {
		GridView grid = (GridView) settings.findViewById(R.id.gv_member);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.view_grid).performClick();
		Intent add = shadowOf(settings).getNextStartedActivity();
		assertEquals(YuqunAddMemberAdminActivity.class.getName(), add.getComponent().getClassName());
		return Robolectric.buildActivity(YuqunAddMemberAdminActivity.class, add).setup().get();
	}

	/** The friends list of a picking screen, once it holds a letter bar and the two friends. */
	private static ListView friends(Activity screen) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.listView);
		for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getCount() < 3); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return list;
	}

	private static void awaitToast(String text) throws Exception {
		for (int i = 0; i < 300 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theMemberGridAddsTwoFriends() throws Exception {
		signIn(3011L);
		YuqunAddMemberAdminActivity adding = openPicker(openSettings());
		ListView list = friends(adding);
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			shadowOf(list).performItemClick(p);
		}
		Button confirm = (Button) adding.findViewById(R.id.confirmButton);
		assertEquals("确定(2)", confirm.getText().toString());
		confirm.performClick();
		awaitToast("添加成功");
		assertTrue(adding.isFinishing());
		// setMemberRole: 268795922, whose header carries it as 360466
		assertEquals(2, server.received.stream().filter(i -> i == 360466).count());
	}

	/** The picker's search icon shows the search row in the letter bar's stead, and its field filters the friends. */
	@Test
	public void thePickersSearchRowFiltersTheFriends() throws Exception {
		signIn(3031L);
		YuqunAddMemberAdminActivity adding = openPicker(openSettings());
		ListView list = friends(adding);
		EditText field = (EditText) adding.findViewById(R.id.searchInput);
		assertFalse(field.isShown());
		adding.findViewById(R.id.app_iv_search).performClick();
		assertTrue(field.isShown());
		assertFalse(adding.findViewById(R.id.alphabeticBar).isShown());
		field.setText("3003");
		for (int i = 0; i < 300 && list.getAdapter().getCount() != 1; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));	// the loader runs at most once a second
			Thread.sleep(10);
		}
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(3003L, list.getAdapter().getItemId(0));
	}

	@Test
	public void theTeacherRowAddsAFriendAsTeacher() throws Exception {
		signIn(3021L);
		FacestudentChatDetailActivity settings = openSettings();
		settings.findViewById(R.id.rlyt_teacher).performClick();
		Intent teachers = shadowOf(settings).getNextStartedActivity();
		YuqunStudentActivity list = Robolectric.buildActivity(YuqunStudentActivity.class, teachers).setup().get();
		settle();
		GridView grid = (GridView) list.findViewById(R.id.gv_main);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.view_grid).performClick();	// the add cell
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_yuyoulist).performClick();
		Intent pick = shadowOf(list).getNextStartedActivity();
		YuqunAddStudentActivity picking = Robolectric.buildActivity(YuqunAddStudentActivity.class, pick).setup().get();
		ListView friends = friends(picking);
		shadowOf(friends).performItemClick(1);	// the first friend, under its letter bar
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		awaitToast("设置角色成功");
		assertTrue(picking.isFinishing());
		assertTrue(server.received.contains(360466));
	}

	/** The owner's 退出并解散群, confirmed, dissolves the group: the dissolve request goes out, not the leave one. */
	@Test
	public void theOwnersDissolveButtonDissolvesTheGroup() throws Exception {
		signIn(3041L);
		FacestudentChatDetailActivity settings = openSettings();
		Button bottom = (Button) settings.findViewById(R.id.btn_bottom);
		assertEquals("退出并解散群", bottom.getText().toString());
		bottom.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		awaitToast("解散群成功");
		// dismissRoom: 268795909, whose header carries it as 360453; leaveRoom is 134578183
		assertTrue(server.received.contains(360453));
		assertFalse(server.received.contains(134578183));
	}
}
