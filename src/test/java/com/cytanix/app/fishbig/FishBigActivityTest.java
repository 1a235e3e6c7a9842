package com.cytanix.app.fishbig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.face.GuestChatTypeView;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.provider.tables.QuanChats;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Big-fish list: big-fish groups and the friends who have a boss, under letter bars;
 * a group row opens its detail, a letter bar opens nothing, and the search narrows the list while
 * blank input keeps all of it. The group chat rebuilds its panel or closes as its detail says.
 */
@RunWith(RobolectricTestRunner.class)
public class FishBigActivityTest {

	private static final long GROUP = (11L << 58) | 0x77L;

	private static void settle() throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));	// loaders rerun at most once a second
			Thread.sleep(10);
		}
	}

	private static void friend(CytanixApplication app, long code, String note) {
		ContentValues v = new ContentValues();
		v.put("lCode", code);
		v.put("strNote", note);
		v.put("sTempFriend_1", 0);
		v.put("sFloat_1", 0);
		v.put("bAction", 0);
		app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, v);
		ContentValues boss = new ContentValues();
		boss.put("lPlayerCode", code);
		boss.put("bBoss", 1);
		boss.put("lEntitiCode", code + 1);
		app.getContentResolver().insert(Friends.PlayerShow.CONTENT_URI, boss);
	}

	@Test
	public void groupsAndBossedFriendsAreListedAndSearched() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		app.setUserId(3001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 3001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		ContentValues group = new ContentValues();
		group.put("lCode", GROUP);
		group.put("strName", "大鱼一群");
		group.put("bType", 35);
		group.put("iToken", 1);
		group.put("deleteFlag", 1);
		group.put("iNum", 5);
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, group);
		friend(app, 4001L, "王五");
		friend(app, 4002L, "李四");

		FishBigActivity screen = Robolectric.buildActivity(FishBigActivity.class,
				new Intent(app, FishBigActivity.class)).setup().get();
		settle();
		ListView list = (ListView) screen.findViewById(R.id.lv_main);
		assertEquals(5, list.getAdapter().getCount());	// group, L, 李四, W, 王五
		assertEquals(4002L, list.getAdapter().getItemId(2));

		shadowOf(list).performItemClick(1);	// a letter bar
		assertNull(shadowOf(screen).getNextStartedActivity());
		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(FishBigChatDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(GROUP, detail.getLongExtra("groupCode", 0));

		screen.findViewById(R.id.app_iv_search).performClick();
		EditText search = (EditText) screen.findViewById(R.id.et_search);
		search.setText("  ");
		settle();
		assertEquals(View.INVISIBLE, screen.clearButton.getVisibility());
		assertEquals(5, list.getAdapter().getCount());
		search.setText("李");
		settle();
		assertEquals(View.VISIBLE, screen.clearButton.getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(4002L, list.getAdapter().getItemId(1));
	}

	@Test
	public void theGroupChatFollowsItsDetail() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		app.setUserId(3001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 3001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		// as the message list opens a big-fish group (session 18)
		ChatParams params = new ChatParams();
		params.lSenderCode = 3001L;
		params.lGroup = GROUP;
		params.strTile = "大鱼一群";
		params.sSession = 18;
		FishbigChatActivity chat = Robolectric.buildActivity(FishbigChatActivity.class,
				new Intent(app, FishbigChatActivity.class).putExtra("ChatParams", params)).setup().get();
		settle();
		chat.openReceiverSelection(0L);
		Intent detail = shadowOf(chat).getNextStartedActivity();
		assertEquals(FishBigChatDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(GROUP, detail.getLongExtra("groupCode", 0));

		int panels = chat.bottomPanelLayout.getChildCount();
		shadowOf(chat).receiveResult(detail, 808, null);	// the panel is rebuilt, not doubled
		assertEquals(panels, chat.bottomPanelLayout.getChildCount());
		assertTrue(chat.chatTypeView instanceof GuestChatTypeView);
		assertFalse(chat.isFinishing());
		chat.openReceiverSelection(0L);
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), 799, null);	// left the group
		assertTrue(chat.isFinishing());
	}
}
