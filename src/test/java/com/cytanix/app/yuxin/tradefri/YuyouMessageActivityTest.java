package com.cytanix.app.yuxin.tradefri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouDetailGeneralActivity;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.FriendsProvider;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.struct.message3.ProfileRecord;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The friend-message inbox: requests with their state, a tap opens the sender, a friend can't be hoarded twice, clearing empties it. */
@RunWith(RobolectricTestRunner.class)
public class YuyouMessageActivityTest {

	@Test
	public void listOpenActAndClear() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(1001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 1001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		Robolectric.setupContentProvider(FriendsProvider.class, Friends.AUTHORITY);
		app.getContentResolver().delete(Chat.FriendMessage.CONTENT_URI, null, null);
		app.getContentResolver().delete(Friends.RecordFriend.CONTENT_URI, "lCode=6201", null);
		ContentValues friend = new ContentValues();
		friend.put("lCode", 6202L);
		friend.put("strNote", "老王");
		friend.put("sTempFriend_1", 0);
		friend.put("sFloat_1", 0);
		if (app.getContentResolver().update(Friends.RecordFriend.CONTENT_URI, friend, "lCode=6202", null) <= 0) {
			app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
		}
		// As the message handler files them: a friend request (belong 4) and a hoard request (belong 2).
		store(app, 501L, 6201L, "小鱼", 4, 0, "2026-12-15 09:00:00");
		store(app, 502L, 6202L, "老王", 2, 0, "2026-12-15 10:00:00");

		YuyouMessageActivity inbox = Robolectric.buildActivity(YuyouMessageActivity.class,
				new Intent()).setup().get();
		ListView list = (ListView) inbox.findViewById(R.id.systemmessageactivity_content_lv);
		for (int i = 0; i < 3000 && list.getAdapter().getCount() < 2; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, list.getAdapter().getCount());
		View hoard = list.getAdapter().getView(0, null, list);
		assertEquals("请求囤为“土豪”", ((TextView) hoard.findViewById(R.id.tv_content)).getText().toString());
		assertEquals("囤友消息", ((TextView) hoard.findViewById(R.id.tv_type)).getText().toString());
		View request = list.getAdapter().getView(1, null, list);
		assertEquals("好友请求", ((TextView) request.findViewById(R.id.tv_type)).getText().toString());
		assertEquals(View.VISIBLE, request.findViewById(R.id.btn_agree).getVisibility());

		// Opening the request shows the sender's profile with the request.
		request.findViewById(R.id.llyt_main).performClick();
		Intent profile = shadowOf(inbox).getNextStartedActivity();
		assertEquals(YuyouDetailGeneralActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(6201L, profile.getLongExtra("account", 0));
		assertEquals(1, profile.getIntExtra("type", 0));

		// 6202 is a friend already: agreeing is refused at once.
		hoard.findViewById(R.id.btn_agree).performClick();
		assertEquals("对方已是你的好友了", ShadowToast.getTextOfLatestToast());

		inbox.findViewById(R.id.app_iv_search).performClick();
		ShadowDialog.getLatestDialog().findViewById(com.cytanix.util.ViewIds.confirm).performClick();
		// The list reloads at most once a second.
		for (int i = 0; i < 300 && list.getAdapter().getCount() > 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertEquals(0, list.getAdapter().getCount());
	}

	private static void store(CytanixApplication app, long code, long sender, String title, int belong, int state, String date) {
		ProfileRecord record = new ProfileRecord();
		record.id = code;
		record.userCode = sender;
		record.title = title;
		record.content = "";
		record.remark = date;
		record.endTime = belong;
		record.startTime = state;
		record.count = 1;
		record.state = 15;
		ChatMessageDao.insertFriendMessageIfAbsent(app, record);
	}
}
