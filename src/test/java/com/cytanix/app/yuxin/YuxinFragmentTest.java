package com.cytanix.app.yuxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.MainSimpleFragment;
import com.cytanix.app.R;
import com.cytanix.app.awawds.msg.AwardMsgActivityTest;
import com.cytanix.app.gift.GiftWalkListActivityTest;
import com.cytanix.app.message.SocketReceiveTest;
import com.cytanix.app.yuquan.fragment.YuquanFragmentTest;
import com.cytanix.app.yuxin.family.CytanixFamilyActivity;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.Friends;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LoopbackServer;

/** The message tab lists the stored conversations, and its search narrows them by title or text; an unread row shows its count. */
@RunWith(RobolectricTestRunner.class)
public class YuxinFragmentTest {

	@Test
	public void listsConversationsAndSearchNarrowsThem() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(1001L);
		app.getContentResolver().delete(Chat.YuxinItem.CONTENT_URI, null, null);
		store(app, 1, 2002L, 2002L, "小鱼", "今晚去钓鱼吗");
		store(app, 2, 3003L, 4004L, "周末钓友", "明天见");

		Robolectric.buildActivity(MainBaseActivity.class, new Intent().putExtra("notify", false)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		YuxinFragment.sharedChatAdapter.refresh();
		assertEquals(2, YuxinFragment.sharedChatAdapter.getCount());

		YuxinFragment.sharedChatAdapter.updateReplyMapList("钓友");
		assertEquals(1, YuxinFragment.sharedChatAdapter.getCount());
		YuxinFragment.sharedChatAdapter.updateReplyMapList("没有这个人");
		assertEquals(0, YuxinFragment.sharedChatAdapter.getCount());
	}

	/** A family message's row (session 29, mode 4) opens the family chat with its title and typing field. */
	@Test
	public void familyRowOpensTheFamilyChat() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(1001L);
		app.getContentResolver().delete(Chat.YuxinItem.CONTENT_URI, null, null);
		store(app, 29, 7007L, 7007L, "渔家", "欢迎回家");
		// as a family message is filed: mode 4, its family as the entity
		ContentValues filed = new ContentValues();
		filed.put("mode", 4);
		filed.put("entityCode", 7007L);
		app.getContentResolver().update(Chat.YuxinItem.CONTENT_URI, filed, null, null);
		Robolectric.buildActivity(MainBaseActivity.class, new Intent().putExtra("notify", false)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		YuxinFragment.sharedChatAdapter.refresh();
		YuxinFragment.sharedChatAdapter.getView(0, null, new FrameLayout(app)).findViewById(R.id.front).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(CytanixFamilyActivity.class.getName(), open.getComponent().getClassName());
		CytanixFamilyActivity family = Robolectric.buildActivity(CytanixFamilyActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("渔家", ((TextView) family.findViewById(R.id.chat_tv_title)).getText().toString());
		assertTrue(family.findViewById(R.id.chat_et_input).isShown());
	}

	/** Logged in from the launcher, a friend's text arrives: its row in the messages tab shows the unread count, white on a ground it reads on. */
	@Test
	public void unreadCountReadsOnItsBadge() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			MainBaseActivity home = YuquanFragmentTest.homeFromLauncher(server, "13800000001");
			// a text (type 1, the tag's text bit 8, the words in field 9), on the user's own notice
			server.message(7126401L, 7126400L, app.getAccountCode(), 1, 8, LoopbackServer.field(9, "在吗"));
			server.notice(app.getAccountCode(), 0, 1);
			View list = home.findViewById(R.id.yuxin_fragment_lt);
			PersonChatActivityTest.await(() -> GiftWalkListActivityTest.find(list, BadgeView.class) != null
					&& GiftWalkListActivityTest.find(list, BadgeView.class).isShown());
			BadgeView count = GiftWalkListActivityTest.find(list, BadgeView.class);
			assertEquals("1", count.getText().toString());
			assertTrue(AwardMsgActivityTest.contrast(count, count) >= 4.5);
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/** A face sent to the user alone (type 7, session 1) is titled in the messages tab with its sender, here his code as he is no friend. */
	@Test
	public void privateFaceIsTitledWithItsSender() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			MainBaseActivity home = YuquanFragmentTest.homeFromLauncher(server, "13800000001");
			server.message(7126421L, 7126420L, app.getAccountCode(), 7 | 1 << 12, 0);
			server.notice(app.getAccountCode(), 0, 1);
			ListView list = home.findViewById(R.id.yuxin_fragment_lt);
			PersonChatActivityTest.await(() -> list.getCount() == 2 && list.getChildCount() == 2);
			assertEquals("7126420", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/** Logged in from the launcher with two conversations, the messages tab shows both rows whole on the default display. */
	@Test
	public void wholeRowsShowOnTheDefaultDisplay() throws Exception {
		ListView list = messagesTab(7129301L).findViewById(R.id.yuxin_fragment_lt);
		for (int i = 1; i <= 2; i++) {
			View row = list.getChildAt(i);
			Rect shown = new Rect();
			assertTrue(row != null && row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight());
		}
	}

	/** The calendar (on by default) starts hidden, shows on a pull down at the list's top and hides on a swipe up. */
	@Test
	public void calendarShowsOnAPullDownAndHidesOnASwipeUp() throws Exception {
		MainBaseActivity home = messagesTab(7129311L);
		View calendar = home.findViewById(R.id.tv_calendar_day);
		assertFalse(calendar.isShown());
		PersonChatActivityTest.pull(home.findViewById(R.id.yuxin_fragment_lt));
		assertTrue(calendar.isShown());
		SelectReTransmitActivityTest.fingerDrags(home.getWindow(), home.findViewById(R.id.llyt_item), true);
		assertFalse(calendar.isShown());
	}

	/** A finger on the menu opens its popup, which leaves the menu clear to close it. */
	@Test
	public void theMenuTakesAFinger() throws Exception {
		MainBaseActivity home = messagesTab(7129321L);
		View menu = home.findViewById(R.id.yuxin_menu_btn);
		assertTrue(SelectReTransmitActivityTest.fingerOn(home.getWindow(), menu));
		PopupWindow popup = ((YuxinFragment) ((MainSimpleFragment) home.getSupportFragmentManager()
				.findFragmentById(R.id.main_cytanix)).getCurrentFragment()).menuPopup;
		assertTrue(popup.isShowing());
		int[] at = new int[2];
		menu.getLocationInWindow(at);
		// the code shows it at the window's foot (Gravity.BOTTOM), this high
		assertTrue(at[1] + menu.getHeight() <= home.getWindow().getDecorView().getHeight() - popup.getHeight());
	}

	/** A group's long preview, its sender's name before it, reads the same after the tab is left and opened again and after another message arrives. */
	@Test
	public void longPreviewReadsTheSameOnEveryRedraw() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613871320401", "secret").start();
		try {
			MainBaseActivity home = YuquanFragmentTest.homeFromLauncher(server, "13871320401");
			YuquanFragmentTest.friends(app, 7132403L);
			ContentValues note = new ContentValues();
			note.put("strNote", "Gus");
			app.getContentResolver().update(Friends.RecordFriend.CONTENT_URI, note, "lCode=7132403", null);
			String words = "the lake is frozen at the south end, so we fish at the north bank all day long";
			store(app, 2, 7132402L, 7132403L, "冰钓群", words);
			store(app, 1, 7132401L, 7132401L, "小鱼", "今晚去钓鱼吗");
			ListView list = home.findViewById(R.id.yuxin_fragment_lt);
			assertEquals("Gus:" + words, preview(list, 1, 3));
			YuquanFragmentTest.circleTab(home);
			assertTrue(SelectReTransmitActivityTest.fingerOn(home.getWindow(), home.findViewById(R.id.llyt_yuyou)));
			assertEquals("Gus:" + words, preview(list, 1, 3));
			// a friend's text, now, lists its row first and moves the group's down
			server.message(YuquanFragmentTest.replyCode(), 7132404L, app.getAccountCode(), 1, 8, LoopbackServer.field(9, "在吗"));
			server.notice(app.getAccountCode(), 0, 1);
			assertEquals("Gus:" + words, preview(list, 2, 4));
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/** The preview of the list's child at, once the list shows this many (the calendar first) and the sender's name is put before it. */
	private static String preview(ListView list, int at, int shown) throws Exception {
		Callable<String> words = () -> ((TextView) list.getChildAt(at).findViewById(R.id.tv_msg)).getText().toString();
		PersonChatActivityTest.await(() -> list.getChildCount() == shown && words.call().startsWith("Gus:"));
		return words.call();
	}

	/** Logged in from the launcher, the home screen with two conversations of these friends stored, once the list shows them. */
	private static MainBaseActivity messagesTab(long friend) throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			MainBaseActivity home = YuquanFragmentTest.homeFromLauncher(server, "13800000001");
			store(app, 1, friend, friend, "小鱼", "今晚去钓鱼吗");
			store(app, 1, friend + 1, friend + 1, "周末钓友", "明天见");
			ListView list = home.findViewById(R.id.yuxin_fragment_lt);
			PersonChatActivityTest.await(() -> list.getCount() == 3 && list.getChildCount() == 3);
			return home;
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/** As a received message is filed in the list. */
	public static void store(CytanixApplication app, int session, long group, long sender, String title, String text) {
		YuxinMessage message = new YuxinMessage();
		message.sSession = (short) session;
		message.lGroup = group;
		message.lSenderCode = sender;
		message.lMessageCode = group * 10;
		message.strTitle = title;
		message.strContent = text;
		message.strDate = "2026-12-15 10:00:00";
		YuxinListHelper.updateYuxin(app, message, true);
	}
}
