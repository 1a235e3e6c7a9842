package com.cytanix.app.friendselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.CircleHomeDetailActivity;
import com.cytanix.app.pool.PoolGroupSelectModel;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.FriendsProvider;
import com.cytanix.util.provider.QuanChatsProvider;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.provider.tables.Friends;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shared friend picker as its callers open it: inviting two stored friends, taking one group. */
@RunWith(RobolectricTestRunner.class)
public class SelectFriendActivityTest {

	@Test
	public void aCommunityIsSharedWithTwoFriends() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(8499L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 8499L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		Robolectric.setupContentProvider(FriendsProvider.class, Friends.AUTHORITY);
		friend(app, 8401L, "阿海");
		friend(app, 8402L, "阿岚");

		Intent detail = new Intent(app, CircleHomeDetailActivity.class).putExtra("landcode", 8410L);
		CircleHomeDetailActivity home = Robolectric.buildActivity(CircleHomeDetailActivity.class, detail).setup().get();
		home.findViewById(R.id.app_common_bar_right_iv).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		final SelectFriendActivity picker = Robolectric.buildActivity(SelectFriendActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// the first row leads to the groups, then the two friends
		ListView list = findList(picker.findViewById(R.id.select_friend_tabhost));
		assertEquals(3, list.getAdapter().getCount());
		View confirm = picker.findViewById(R.id.app_common_bar_right_tv);
		confirm.performClick();
		assertEquals("请先选择邀请者", ShadowToast.getTextOfLatestToast());

		shadowOf(list).performItemClick(1);
		shadowOf(list).performItemClick(2);
		assertEquals(View.VISIBLE, confirm.getVisibility());
		confirm.performClick();
		for (int i = 0; i < 3000 && !picker.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(picker.isFinishing());
		assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDragonBoatShareTakesOneGroupButNotATypeNineOne() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(8498L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 8498L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		Robolectric.setupContentProvider(QuanChatsProvider.class, QuanChats.AUTHORITY);
		group(app, 8421L, "鱼友群", 1);
		group(app, 8422L, "船队群", 9);
		group(app, 8423L, "钓鱼群", 2);

		// as the boat list's share button opens it (request code 1)
		Activity boats = Robolectric.buildActivity(Activity.class).setup().get();
		SelectFriendActivity.startSelectFriendActivity(boats, PoolGroupSelectModel.class, null, 1);
		Intent open = shadowOf(boats).getNextStartedActivityForResult().intent;
		SelectFriendActivity picker = Robolectric.buildActivity(SelectFriendActivity.class, open).setup().get();
		ListView list = findList(picker.findViewById(R.id.select_friend_tabhost));
		int fishing = -1;
		for (int i = 0; i < 3000 && fishing < 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			for (int p = 0; p < list.getAdapter().getCount(); p++) {
				if ("钓鱼群".equals(list.getAdapter().getItem(p))) fishing = p;
			}
		}
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).performItemClick(fishing);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(8423L, shadowOf(picker).getResultIntent().getLongExtra("code", 0));
	}

	private static void group(CytanixApplication app, long code, String name, int type) {
		ContentValues v = new ContentValues();
		v.put("lCode", code);
		v.put("strName", name);
		v.put("bType", type);
		v.put("iToken", 1);
		v.put("deleteFlag", 1);
		v.put("iNum", 3);
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, v);
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void friend(CytanixApplication app, long code, String name) {
		ContentValues friend = new ContentValues();
		friend.put("lCode", code);
		friend.put("strNote", name);
		friend.put("sTempFriend_1", 0);
		friend.put("sFloat_1", 0);
		friend.put("bAction", 0);
		if (app.getContentResolver().update(Friends.RecordFriend.CONTENT_URI, friend, "lCode=" + code, null) <= 0) {
			app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
		}
	}
}
