package com.cytanix.app.group.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.chat.ChatActivity;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.FriendsProvider;
import com.cytanix.util.provider.QuanChatsProvider;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.car.Detail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Managing a group's members, each screen opened with the intent its caller sends: two
 * friends are invited (an empty pick is refused), two members removed, a friend's card invites
 * the friend into a picked group, and a person chat grows into a new group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {

	private static final long ME = 8701L, GROUP = 8710L;

	@Test
	public void inviteTwoFriendsThenRemoveTwoMembers() throws Exception {
		start();
		friend(8702L, "阿海");
		friend(8703L, "阿岚");
		friend(8704L, "老周");	// already a member: not offered
		// as GroupDetailGeneralActivity.openAddMember opens it
		Intent add = new Intent().putExtra("groupCode", GROUP).putExtra("codeList", new long[] {ME, 8704L})
				.putExtra("groupName", "钓友群");
		GroupAddMemberActivity adding = Robolectric.buildActivity(GroupAddMemberActivity.class, add).setup().get();
		ListView friends = findList(adding.findViewById(R.id.fragment_rlyt));
		assertEquals(2, friends.getAdapter().getCount());
		View confirm = adding.findViewById(R.id.app_common_bar_right_tv);
		confirm.performClick();
		assertEquals("请先选择好友", ShadowToast.getTextOfLatestToast());
		assertFalse(adding.isFinishing());
		shadowOf(friends).performItemClick(0);
		shadowOf(friends).performItemClick(1);
		confirm.performClick();
		settle(adding);
		assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());

		member(8705L, "小鱼");
		member(8706L, "大鱼");
		member(ME, "我");
		// as GroupDetailGeneralActivity.openRemoveMember opens it
		Intent remove = new Intent().putExtra("groupCode", GROUP).putExtra("token", 1L).putExtra("role", 3L);
		GroupRemoveMemberActivity removing = Robolectric.buildActivity(GroupRemoveMemberActivity.class, remove).setup().get();
		ListView members = findList(removing.findViewById(R.id.fragment_rlyt));
		assertEquals(2, members.getAdapter().getCount());
		shadowOf(members).performItemClick(0);
		shadowOf(members).performItemClick(1);
		removing.findViewById(R.id.app_common_bar_right_tv).performClick();
		settle(removing);
		assertEquals(Activity.RESULT_OK, shadowOf(removing).getResultCode());
		ArrayList<?> removed = (ArrayList<?>) shadowOf(removing).getResultIntent().getSerializableExtra("codeList");
		assertEquals(2, removed.size());
		ArrayList<Detail> left = new ArrayList<Detail>();
		QuanGroupDao.loadRoomMembers(removing, GROUP, left);
		assertEquals(1, left.size());
	}

	@Test
	public void aFriendsCardInvitesIntoAPickedGroup() throws Exception {
		start();
		ContentValues v = new ContentValues();
		v.put("lCode", 8720L);
		v.put("strName", "夜钓群");
		v.put("bType", 1);
		v.put("iToken", 1);
		v.put("deleteFlag", 1);
		v.put("iNum", 3);
		RuntimeEnvironment.getApplication().getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, v);
		// as FriendDetailActivity.openGroupInvite opens it
		GroupInviteAddActivity screen = Robolectric.buildActivity(GroupInviteAddActivity.class,
				new Intent().putExtra("code", 8702L)).setup().get();
		ListView groups = findList(screen.findViewById(R.id.fragment_rlyt));
		for (int i = 0; i < 3000 && groups.getAdapter().getCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(groups).performItemClick(0);
		for (int i = 0; i < 3000 && confirm() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(screen.isFinishing());
		confirm().performClick();
		settle(screen);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aPersonChatStartsAGroupWithOneMoreContact() throws Exception {
		start();
		friend(8702L, "阿海");
		friend(8703L, "阿岚");
		// as PersonChatSetActivity.startGroupCreate opens it from the chat with 8702
		GroupCreatSelectActivity screen = Robolectric.buildActivity(GroupCreatSelectActivity.class,
				new Intent().putExtra("code", 8702L)).setup().get();
		ListView contacts = findList(screen.findViewById(R.id.fragment_rlyt));
		View confirm = screen.findViewById(R.id.app_common_bar_right_tv);
		assertFalse(screen.isFinishing());
		confirm.performClick();
		assertEquals("请先选择联系人", ShadowToast.getTextOfLatestToast());
		for (int p = 0; p < contacts.getAdapter().getCount(); p++) {
			if ("阿岚".equals(contacts.getAdapter().getItem(p))) {
				shadowOf(contacts).performItemClick(p);
			}
		}
		confirm.performClick();
		settle(screen);
		assertEquals(ChatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	private static void start() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(ME);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), ME);
		BaseProvider.notifyChanged(app, app.getPackageName());
		Robolectric.setupContentProvider(FriendsProvider.class, Friends.AUTHORITY);
		Robolectric.setupContentProvider(QuanChatsProvider.class, QuanChats.AUTHORITY);
	}

	private static void settle(Activity screen) throws Exception {
		for (int i = 0; i < 3000 && !screen.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void friend(long code, String name) {
		ContentValues friend = new ContentValues();
		friend.put("lCode", code);
		friend.put("strNote", name);
		friend.put("sTempFriend_1", 0);
		friend.put("sFloat_1", 0);
		friend.put("bAction", 0);
		if (RuntimeEnvironment.getApplication().getContentResolver().update(Friends.RecordFriend.CONTENT_URI, friend, "lCode=" + code, null) <= 0) {
			RuntimeEnvironment.getApplication().getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
		}
	}

	private static void member(long code, String name) {
		Detail member = new Detail();
		member.id = code;
		member.time = GROUP;
		member.text = name;
		QuanGroupDao.saveRoomMember(RuntimeEnvironment.getApplication(), member);
	}

	private static View confirm() {
		return ShadowDialog.getLatestDialog() == null ? null
				: findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
	}

	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = findList(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
