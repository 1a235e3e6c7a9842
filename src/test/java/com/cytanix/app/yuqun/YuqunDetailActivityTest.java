package com.cytanix.app.yuqun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.shezhi.MingpianActivity;
import com.cytanix.app.yuqun.add.YuqunAddMemberActivity;
import com.cytanix.app.yuqun.add.YuqunAddMgrActivity;
import com.cytanix.app.yuqun.detail.YuqunMgrActivity;
import com.cytanix.app.yuqun.member.YuqunMemberDeleteActivity;
import com.cytanix.app.yuqun.member.YuqunMemberDetailActivity;
import com.cytanix.app.yuyou.EditClearActivity;
import com.cytanix.app.yuyou.widget.YuyouPullView;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.ChatProvider;
import com.cytanix.util.provider.FriendsProvider;
import com.cytanix.util.provider.QuanChatsProvider;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.PromptDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/**
 * A group's detail screen, opened from its chat, shows the stored group, pins the chat on and off
 * and opens the name editor for the owner, whose member grid adds two friends to the group and whose
 * admin list makes a member an admin, and whose member list (each name whole beside its head, the letter bar
 * beside the list) shuts a row slid open on its 删除 and asks to delete the member; the owner's walk switch
 * shows what he set, the group's card names its owner, a team group's member is warned before leaving and a member leaves;
 * without a group code it closes with a data error.
 */
@RunWith(RobolectricTestRunner.class)
public class YuqunDetailActivityTest {

	private AppCore app;

	@Before
	public void setUp() {
		app = (AppCore) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		app.setUserId(3001L);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", 3001L);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(QuanChatsProvider.class, QuanChats.AUTHORITY);
		Robolectric.setupContentProvider(ChatProvider.class, Chat.AUTHORITY);
	}

	private YuqunDetailActivity open(Intent intent) throws Exception {
		// As the group chat opens it (openReceiverSelection).
		YuqunDetailActivity screen = Robolectric.buildActivity(YuqunDetailActivity.class, intent).setup().get();
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return screen;
	}

	/** Idles the main looper until done holds, for at most 3 s. */
	private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void ownerSeesTheGroupPinsTheChatAndEditsTheName() throws Exception {
		ContentValues v = new ContentValues();
		v.put("lCode", 7001L);
		v.put("strName", "周末钓友");
		v.put("strSign", "周六水库见");
		v.put("bFlag", 2 << 2);	// owner
		v.put("bType", 1);
		v.put("iToken", 1);
		v.put("lCreateCode", 3001L);
		v.put("iNum", 3);
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, v);

		YuqunDetailActivity screen = open(new Intent().putExtra("groupCode", 7001L).putExtra("isMessage", true));
		assertFalse(screen.isFinishing());
		// Names are shown through StringHelper.buildSpannable, which appends a space.
		assertEquals("周末钓友", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString().trim());

		screen.findViewById(R.id.rlyt_yuqun_chat).performClick();
		assertTrue(QuanGroupDao.isTopDisplay(app, 7001L, 2));
		screen.findViewById(R.id.rlyt_yuqun_chat).performClick();
		assertFalse(QuanGroupDao.isTopDisplay(app, 7001L, 2));

		screen.findViewById(R.id.rlyt_name).performClick();
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals(EditClearActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(801, edit.getIntExtra("flag", 0));
		assertEquals("周末钓友", edit.getStringExtra("info").trim());
	}

	@Test
	public void ownerAddsTwoFriendsFromTheMemberGrid() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		Robolectric.setupContentProvider(FriendsProvider.class, Friends.AUTHORITY);
		ContentValues v = new ContentValues();
		v.put("lCode", 7002L);
		v.put("strName", "夜钓群");
		v.put("bFlag", 2 << 2);	// owner; anyone may add
		v.put("bType", 1);
		v.put("iToken", 1);
		v.put("lCreateCode", 3001L);
		v.put("iNum", 1);
		v.put("iMax", 50);
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, v);
		for (long code : new long[] {3002L, 3003L}) {
			ContentValues friend = new ContentValues();
			friend.put("lCode", code);
			friend.put("strNote", "阿" + code);
			friend.put("sTempFriend_1", 0);
			friend.put("sFloat_1", 0);
			friend.put("bAction", 0);
			app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
		}
		try {
			YuqunDetailActivity screen = open(new Intent().putExtra("groupCode", 7002L).putExtra("isMessage", true));
			GridView grid = (GridView) screen.findViewById(R.id.gv_member);
			grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.view_grid).performClick();
			Intent add = shadowOf(screen).getNextStartedActivity();
			assertEquals(YuqunAddMemberActivity.class.getName(), add.getComponent().getClassName());
			YuqunAddMemberActivity adding = Robolectric.buildActivity(YuqunAddMemberActivity.class, add).setup().get();
			ListView friends = (ListView) adding.findViewById(R.id.lv_main);
			await(() -> friends.getAdapter().getCount() >= 3);	// a letter bar and the two friends
			for (int p = 0; p < friends.getAdapter().getCount(); p++) {
				shadowOf(friends).performItemClick(p);	// the letter bars pick nothing
			}
			Button submit = (Button) adding.findViewById(R.id.btn_submit);
			assertEquals("确定(2)", submit.getText().toString());
			submit.performClick();
			await(() -> adding.isFinishing());
			assertEquals("添加申请提交成功，请稍后查询", ShadowToast.getTextOfLatestToast());
			assertTrue(server.received.contains(360489));	// uploadImages: 268795945, whose header carries it without bit 28
		} finally {
			server.stop();
		}
	}

	@Test
	public void ownerSetsAMemberAsAdmin() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		ContentValues v = new ContentValues();
		v.put("lCode", 7003L);
		v.put("strName", "早钓群");
		v.put("bFlag", 2 << 2);	// owner
		v.put("bType", 1);
		v.put("iToken", 1);
		v.put("lCreateCode", 3001L);
		v.put("iNum", 2);
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, v);
		ContentValues member = new ContentValues();
		member.put("lRoomCode", 7003L);
		member.put("lMemberCode", 3004L);
		member.put("strName", "阿四");
		member.put("bRole", 0);
		app.getContentResolver().insert(QuanChats.RoomMember.getMemberUri(7003L), member);
		try {
			YuqunDetailActivity screen = open(new Intent().putExtra("groupCode", 7003L).putExtra("isMessage", true));
			screen.findViewById(R.id.rlyt_yuqun_admin).performClick();
			YuqunMgrActivity admins = Robolectric.buildActivity(YuqunMgrActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
			GridView grid = (GridView) admins.findViewById(R.id.gv_main);
			grid.getAdapter().getView(0, null, grid).findViewById(R.id.view_grid).performClick();	// the add cell: no admin yet
			YuqunAddMgrActivity picking = Robolectric.buildActivity(YuqunAddMgrActivity.class, shadowOf(admins).getNextStartedActivity()).setup().get();
			ListView members = (ListView) picking.findViewById(R.id.listView);
			await(() -> members.getAdapter().getCount() >= 1);	// the member other than the owner
			shadowOf(members).performItemClick(0);
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
			await(() -> picking.isFinishing());
			assertEquals("设置群管理员成功", ShadowToast.getTextOfLatestToast());
			assertTrue(server.received.contains(134578189));	// setRoomMemberRole
		} finally {
			server.stop();
		}
	}

	/** A group row as the group sync stores it: the user's role and settings in bFlag, the type in bType. */
	private void storeGroup(long code, int flag, int type, long creator) {
		ContentValues v = new ContentValues();
		v.put("lCode", code);
		v.put("strName", "群" + code);
		v.put("bFlag", flag);
		v.put("bType", type);
		v.put("iToken", 1);
		v.put("lCreateCode", creator);
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, v);
	}

	/** The owner forbids walking in the group; left and opened again, the detail's switch shows it forbidden. */
	@Test
	public void ownerForbidsWalkingAndTheSwitchShowsIt() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		storeGroup(7004L, 2 << 2, 1, 3001L);	// owner, walking allowed
		try {
			YuqunDetailActivity screen = open(new Intent().putExtra("groupCode", 7004L).putExtra("isMessage", true));
			ImageView walk = (ImageView) screen.findViewById(R.id.yuqun_walk_cb_isclose);
			assertEquals(R.drawable.ic_set_allow_1, shadowOf(walk.getDrawable()).getCreatedFromResId());
			screen.findViewById(R.id.rlyt_yuqun_walk).performClick();
			await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
			screen.findViewById(R.id.app_iv_back).performClick();

			walk = (ImageView) open(new Intent().putExtra("groupCode", 7004L).putExtra("isMessage", true)).findViewById(R.id.yuqun_walk_cb_isclose);
			assertEquals(R.drawable.ic_set_notallow_1, shadowOf(walk.getDrawable()).getCreatedFromResId());
		} finally {
			server.stop();
		}
	}

	/** A member opens the group's card from its detail: the card shows the owner's account. */
	@Test
	public void theGroupsCardNamesItsOwner() throws Exception {
		Robolectric.setupContentProvider(FriendsProvider.class, Friends.AUTHORITY);
		storeGroup(7005L, 0, 1, 3005L);	// a member's group, owned by 3005
		ContentValues owner = new ContentValues();
		owner.put("lcode", 3005L);
		owner.put("strVestID", "yu3005");
		app.getContentResolver().insert(Friends.Player.CONTENT_URI, owner);
		YuqunDetailActivity screen = open(new Intent().putExtra("groupCode", 7005L).putExtra("isMessage", true));
		screen.findViewById(R.id.rlyt_yuqun_zxing).performClick();
		MingpianActivity card = Robolectric.buildActivity(MingpianActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertTrue(((TextView) card.findViewById(R.id.tv_account)).getText().toString().endsWith("yu3005"));
	}

	/** A member of a team group (type 1, team flag) who taps 退出群组 is told of the 72 hours before another team group. */
	@Test
	public void aTeamGroupsMemberIsWarnedBeforeLeaving() throws Exception {
		storeGroup(7006L, 0, 1, 3002L);	// a member of a group of type 1
		ContentValues team = new ContentValues();
		team.put("bFacework", 1 << 3);	// a team group, as the group list marks it
		app.getContentResolver().update(QuanChats.RecordGroup.CONTENT_URI, team, "lCode=7006", null);
		YuqunDetailActivity screen = open(new Intent().putExtra("groupCode", 7006L).putExtra("isMessage", true));
		screen.findViewById(R.id.btn_bottom).performClick();
		TextView question = (TextView) ShadowDialog.getLatestDialog().findViewById(com.cytanix.util.ViewIds.content);
		assertTrue(question.getText().toString().contains("72小时"));
	}

	/** A member who taps 退出群组 and confirms leaves the group: the leave request goes out, not the owner's dissolve. */
	@Test
	public void aMemberLeavesTheGroup() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		storeGroup(7007L, 0, 1, 3002L);	// a member's group, owned by 3002
		try {
			YuqunDetailActivity screen = open(new Intent().putExtra("groupCode", 7007L).putExtra("isMessage", true));
			screen.findViewById(R.id.btn_bottom).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();	// 确定要离开群？
			await(() -> screen.isFinishing());
			assertEquals("退出群成功", ShadowToast.getTextOfLatestToast());
			assertTrue(server.received.contains(134578183));	// leaveRoom
			assertFalse(server.received.contains(360453));	// dismissRoom: 268795909, whose header carries it without bit 28
		} finally {
			server.stop();
		}
	}

	@Test
	public void ownerSlidesAMemberRowAndTapsDelete() throws Exception {
		ContentValues v = new ContentValues();
		v.put("lCode", 7009L);
		v.put("strName", "晚钓群");
		v.put("bFlag", 2 << 2);	// owner: may delete, every other member's row slides to 删除
		v.put("bType", 1);
		v.put("iToken", 1);
		v.put("lCreateCode", 3001L);
		v.put("iNum", 1);
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, v);
		ContentValues member = new ContentValues();
		member.put("lRoomCode", 7009L);
		member.put("lMemberCode", 3005L);
		member.put("strName", "阿五");
		member.put("bNameFlag", 1);
		member.put("bRole", 0);
		app.getContentResolver().insert(QuanChats.RoomMember.getMemberUri(7009L), member);

		YuqunDetailActivity screen = open(new Intent().putExtra("groupCode", 7009L).putExtra("isMessage", true));
		screen.findViewById(R.id.rlyt_yuqun_icon).performClick();
		YuqunMemberDetailActivity members = Robolectric.buildActivity(YuqunMemberDetailActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		ListView list = (ListView) ((YuyouPullView) members.findViewById(R.id.pullview)).getRefreshableView();
		await(() -> list.getChildCount() >= 2);	// the letter bar and the member's row
		HorizontalSlideScrollView row = (HorizontalSlideScrollView) list.getChildAt(1);
		// the name stands whole beside the head in its row, the letter bar beside the list
		int[] head = new int[2], name = new int[2], line = new int[2], bar = new int[2], top = new int[2];
		row.findViewById(R.id.iv_head).getLocationInWindow(head);
		row.findViewById(R.id.tv_name).getLocationInWindow(name);
		row.getLocationInWindow(line);
		members.findViewById(R.id.qbar_alpha).getLocationInWindow(bar);
		list.getLocationInWindow(top);
		assertTrue(name[1] < head[1] + row.findViewById(R.id.iv_head).getHeight() && name[0] > head[0]);
		assertTrue(name[1] + row.findViewById(R.id.tv_name).getHeight() <= line[1] + row.getHeight());
		assertTrue(bar[1] == top[1] && bar[0] > top[0] + list.getWidth() / 2);
		View back = row.findViewById(R.id.back);
		assertEquals(View.VISIBLE, back.getVisibility());
		row.scrollTo(back.getWidth(), 0);
		assertTrue(row.getScrollX() > 0);	// slid open
		back.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		row.computeScroll();	// the frame drawn once the row's slide has run
		assertEquals(0, row.getScrollX());
		assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog && ShadowDialog.getLatestDialog().isShowing());	// 确定要删除该成员？
	}

	/** The owner's 删除群成员, from the member list's menu, opens a delete screen that survives a rotation. */
	@Test
	public void theDeleteMembersScreenSurvivesARotation() throws Exception {
		storeGroup(7011L, 2 << 2, 1, 3001L);	// owner
		YuqunDetailActivity screen = open(new Intent().putExtra("groupCode", 7011L).putExtra("isMessage", true));
		screen.findViewById(R.id.rlyt_yuqun_icon).performClick();
		YuqunMemberDetailActivity members = Robolectric.buildActivity(YuqunMemberDetailActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		members.findViewById(R.id.app_iv_search).performClick();
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.cytanix_dialog_listview);
		shadowOf(menu).performItemClick(menu.getAdapter().getCount() - 2);	// 删除群成员, above 取消
		YuqunMemberDeleteActivity deleting = Robolectric.buildActivity(YuqunMemberDeleteActivity.class,
				shadowOf(members).getNextStartedActivity()).setup().recreate().get();
		assertEquals("删除群成员", ((TextView) deleting.findViewById(R.id.app_tv_barname)).getText().toString());
	}

	/** A member whose row is stored twice shows once in the member grid. */
	@Test
	public void aMemberStoredTwiceShowsOnce() throws Exception {
		ContentValues v = new ContentValues();
		v.put("lCode", 7010L);
		v.put("strName", "晚钓群");
		v.put("bFlag", 2 << 2);	// owner
		v.put("bType", 1);
		v.put("iToken", 1);
		v.put("lCreateCode", 3001L);
		v.put("iNum", 2);
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, v);
		for (int i = 0; i < 2; i++) {
			ContentValues member = new ContentValues();
			member.put("lRoomCode", 7010L);
			member.put("lMemberCode", 3004L);
			member.put("strName", "阿四");
			member.put("bRole", 0);
			app.getContentResolver().insert(QuanChats.RoomMember.getMemberUri(7010L), member);
		}
		YuqunDetailActivity screen = open(new Intent().putExtra("groupCode", 7010L).putExtra("isMessage", true));
		await(() -> !screen.members.isEmpty());
		assertEquals(1, screen.members.stream().filter(m -> m.userCode == 3004L).count());
	}

	@Test
	public void missingGroupCodeClosesWithDataError() throws Exception {
		// Only create: Android runs no further lifecycle step after finish() in onCreate.
		YuqunDetailActivity screen = Robolectric.buildActivity(YuqunDetailActivity.class,
				new Intent().putExtra("isMessage", true)).create().get();
		assertTrue(screen.isFinishing());
		assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
	}
}
