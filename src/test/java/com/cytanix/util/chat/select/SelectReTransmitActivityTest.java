package com.cytanix.util.chat.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.FriendsProvider;
import com.cytanix.util.provider.tables.Friends;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Forwarding a chat message: recent chats but the one it came from, the friend page, the group page's search, and sending to the picked friend. */
@RunWith(RobolectricTestRunner.class)
public class SelectReTransmitActivityTest {

	@Test
	public void forwardToARecentFriend() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(1001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 1001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		Robolectric.setupContentProvider(FriendsProvider.class, Friends.AUTHORITY);
		app.getContentResolver().delete(Chat.YuxinItem.CONTENT_URI, null, null);
		friendWithChat(app, 6101L, "小鱼");
		friendWithChat(app, 6102L, "老王");

		// As a message row's forward item opens it, for a message in the chat with 6101.
		Intent open = new Intent().putExtra("info", "hello<###>0<###><###><###>0").putExtra("type", 6)
				.putExtra("code", new ArrayList<Long>(Arrays.asList(6101L, 0L)));
		SelectReTransmitActivity select = Robolectric.buildActivity(SelectReTransmitActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView recent = (ListView) select.findViewById(ViewIds.listView);
		assertEquals(1, recent.getAdapter().getCount());

		// The friend page: confirming with nobody ticked is refused; back returns to the recent chats.
		select.findViewById(ViewIds.transmitButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		select.findViewById(ViewIds.confirmButton).performClick();
		assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
		select.findViewById(ViewIds.btn_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		recent = (ListView) select.findViewById(ViewIds.listView);
		shadowOf(recent).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		// The question under its title, and a finger reaches 确认 in the window (a dialog as wide as its words had none).
		Dialog question = ShadowDialog.getLatestDialog();
		assertTrue(top(question.findViewById(ViewIds.title)) < top(question.findViewById(ViewIds.content)));
		assertTrue(fingerOn(question.getWindow(), question.findViewById(ViewIds.confirm)));
		assertTrue(select.isFinishing());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent start = sent.get(sent.size() - 1);
		assertEquals("com.cytanix.util.chat.params.ReceiverParams.action_start_chat", start.getAction());
		ReceiverParams to = (ReceiverParams) start.getSerializableExtra("ReceiverParams");
		assertEquals("6102", to.receivers.get(0).get("code"));
		assertEquals(6, to.optType);
		assertEquals("hello<###>0<###><###><###>0", to.obj);
	}

	@Test
	public void severalFriendsGoBackAsANewGroup() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(1001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 1001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		Robolectric.setupContentProvider(FriendsProvider.class, Friends.AUTHORITY);
		friendWithChat(app, 6103L, "阿强");
		friendWithChat(app, 6104L, "阿珍");

		Intent open = new Intent().putExtra("info", "hi<###>0<###><###><###>0").putExtra("type", 6)
				.putExtra("code", new ArrayList<Long>(Arrays.asList(6101L, 0L)));
		SelectReTransmitActivity select = Robolectric.buildActivity(SelectReTransmitActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		select.findViewById(ViewIds.transmitButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView friends = (ListView) select.findViewById(ViewIds.listView);
		int first = -1;
		int second = -1;
		for (int i = 0; i < 300 && (first < 0 || second < 0); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			for (int p = 0; p < friends.getAdapter().getCount(); p++) {
				if (friends.getAdapter().getItemId(p) == 6103L) first = p;
				if (friends.getAdapter().getItemId(p) == 6104L) second = p;
			}
		}
		shadowOf(friends).performItemClick(first);
		shadowOf(friends).performItemClick(second);
		select.findViewById(ViewIds.confirmButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(ViewIds.confirm).performClick();

		assertTrue(select.isFinishing());
		assertEquals(0x394, shadowOf(select).getResultCode());
		ReceiverParams group = (ReceiverParams) shadowOf(select).getResultIntent().getSerializableExtra("info");
		assertTrue(group.newGroup);
		assertEquals(2, group.receivers.size());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void theRecentChatsTakeTheScreenUnderTheBar() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(1001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 1001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		Robolectric.setupContentProvider(FriendsProvider.class, Friends.AUTHORITY);
		friendWithChat(app, 6105L, "阿明");

		Intent open = new Intent().putExtra("info", "hey<###>0<###><###><###>0").putExtra("type", 6)
				.putExtra("code", new ArrayList<Long>(Arrays.asList(6101L, 0L)));
		SelectReTransmitActivity select = Robolectric.buildActivity(SelectReTransmitActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View screen = select.getWindow().getDecorView();
		assertTrue(select.findViewById(ViewIds.listView).getHeight() > screen.getHeight() / 2);
	}

	/** The group page (选择一个群 on the friend page), its search shown by the bar's icon: the field beside its clear button, over the list. */
	@Test
	public void groupPagesSearchFieldStandsBesideItsClearAtTheTop() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(1001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 1001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		Robolectric.setupContentProvider(FriendsProvider.class, Friends.AUTHORITY);

		Intent open = new Intent().putExtra("info", "yo<###>0<###><###><###>0").putExtra("type", 6)
				.putExtra("code", new ArrayList<Long>(Arrays.asList(6101L, 0L)));
		SelectReTransmitActivity select = Robolectric.buildActivity(SelectReTransmitActivity.class, open).setup().get();
		for (int page = 0; page < 2; page++) {	// the friend page, then the group page
			select.findViewById(ViewIds.transmitButton).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		select.findViewById(ViewIds.iv_search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int[] field = new int[2], clear = new int[2], list = new int[2];
		select.findViewById(ViewIds.searchInput).getLocationInWindow(field);
		select.findViewById(ViewIds.clearButton).getLocationInWindow(clear);
		select.findViewById(ViewIds.listView).getLocationInWindow(list);
		View input = select.findViewById(ViewIds.searchInput);
		assertTrue(input.isShown() && clear[0] >= field[0] + input.getWidth());
		assertTrue(clear[1] < field[1] + input.getHeight() && field[1] + input.getHeight() <= list[1]);
	}

	private static int top(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return at[1];
	}

	/**
	 * A finger's tap on the middle of v, dispatched to its window (a dialog's or a screen's) as the screen does: false,
	 * and no tap, where v has no width or height or lies outside the window.
	 */
	public static boolean fingerOn(Window screen, View v) {
		return fingerOn(screen.getDecorView(), v);
	}

	/** The same through a window's root view, as a popup's, which has no Window of its own. */
	public static boolean fingerOn(View window, View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		if (!v.isAttachedToWindow() || v.getWidth() == 0 || v.getHeight() == 0 || at[0] < 0 || at[1] < 0
				|| at[0] + v.getWidth() > window.getWidth() || at[1] + v.getHeight() > window.getHeight()) {
			return false;
		}
		fingerAt(window, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
		return true;
	}

	/** A finger's tap at a point of a window's root view, as beside a popup's rows, where no view of its own is. */
	public static void fingerAt(View window, float x, float y) {
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** v scrolled into view by its scrolling parents, as focus brings it there, then fingerOn(screen, v). */
	public static boolean fingerOnScrolledTo(Window screen, View v) {
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idle();
		return fingerOn(screen, v);
	}

	/** A finger's drag along v, dispatched to its window as the screen gets it: up from near its foot, or down from its top. */
	public static void fingerDrags(Window screen, View v, boolean up) {
		fingerDrags(screen.getDecorView(), v, up);
	}

	/** The same through a window's root view, as a popup's. */
	public static void fingerDrags(View window, View v, boolean up) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float h = v.getHeight();
		float[] ys = up ? new float[] { h * 0.8f, h * 0.6f, h * 0.1f, h * 0.1f } : new float[] { 5, h * 0.4f, h * 0.9f, h * 0.9f };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < actions.length; i++) {
			window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], at[0] + 50, at[1] + ys[i], 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A finger's slide leftwards across a slide row, dispatched to its window's root view, held still a moment before it
	 * lifts (no fling, which would snap the row shut); then the frame drawn once the row's snap has run.
	 */
	public static void fingerSlides(View window, View row) {
		int[] at = new int[2];
		row.getLocationInWindow(at);
		float[] xs = { 0.9f, 0.7f, 0.2f, 0.2f, 0.2f };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		long[] ms = { 0, 50, 100, 400, 500 };
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < actions.length; i++) {
			window.dispatchTouchEvent(MotionEvent.obtain(t, t + ms[i], actions[i], at[0] + row.getWidth() * xs[i], at[1] + row.getHeight() / 2f, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		row.computeScroll();
	}

	/** A friend as the friend sync stores one, and a chat with them in the message list. */
	private static void friendWithChat(CytanixApplication app, long code, String name) {
		ContentValues friend = new ContentValues();
		friend.put("lCode", code);
		friend.put("strNote", name);
		friend.put("sTempFriend_1", 0);
		friend.put("sFloat_1", 0);
		friend.put("bAction", 0);
		if (app.getContentResolver().update(Friends.RecordFriend.CONTENT_URI, friend, "lCode=" + code, null) <= 0) {
			app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
		}
		YuxinMessage message = new YuxinMessage();
		message.sSession = 1;
		message.lSenderCode = code;
		message.lGroup = code;
		message.lMessageCode = code * 10;
		message.strTitle = name;
		message.strContent = "在吗";
		message.strDate = "2026-12-15 10:00:00";
		YuxinListHelper.updateYuxin(app, message, true);
	}
}
