package com.cytanix.app.yuxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.MainSimpleFragment;
import com.cytanix.app.R;
import com.cytanix.app.yuqun.YuqunDetailActivity;
import com.cytanix.app.yuqun.add.YuqunAddMemberActivity;
import com.cytanix.app.yuqun.member.YuqunMemberDetailActivity;
import com.cytanix.app.yuxin.tradefri.BuyFriendActivity;
import com.cytanix.app.yuyou.EditClearActivity;
import com.cytanix.app.yuyou.widget.YuyouPullView;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.locate.FixedGMapActivity;
import com.cytanix.util.chat.locate.MapActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.select.ReceiverListAdapter;
import com.cytanix.util.chat.select.SelectNameCardActivity;
import com.cytanix.util.chat.select.SelectReTransmitActivity;
import com.cytanix.util.chat.select.SelectReceiversActivity;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.yuyou.RecordInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import standin.LoopbackServer;

/** Chat with a friend opened from the message list: an empty line is refused, typed ones reach the server and show as sent. */
@RunWith(RobolectricTestRunner.class)
public class PersonChatActivityTest {

	private LoopbackServer server;
	private CytanixApplication app;
	/** The screens a test built: left open, their chat's late work reached a later test (its list laid out in that test's Robolectric setup). */
	private final ArrayList<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void signedIn() throws Exception {
		server = new LoopbackServer(0).start();
		app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setUserId(1001L);
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		app.getContentResolver().delete(ChatParams.getUri(app, 1, 0), null, null);
		app.getContentResolver().delete(Friends.RecordFriend.CONTENT_URI, null, null);
	}

	@After
	public void closeScreensAndStopServer() {
		for (ActivityController<?> screen : opened) {
			screen.close();
		}
		server.stop();
	}

	/** Robolectric.buildActivity, the screen kept to be closed after the test. */
	private <T extends Activity> ActivityController<T> build(Class<T> screen, Intent intent) {
		ActivityController<T> built = Robolectric.buildActivity(screen, intent);
		opened.add(built);
		return built;
	}

	public static void await(Callable<Boolean> done) throws Exception {
		// The looper's clock moves with the waiting, so the chat's delayed re-reads run as they would on a device.
		for (int i = 0; i < 400 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** As the message list's row click opens a plain friend chat . */
	PersonChatActivity openChat(long friend) {
		ChatParams params = new ChatParams();
		params.sSession = 1;
		params.lSenderCode = friend;
		params.isFriend = true;
		Intent open = new Intent().putExtra(ChatParams.class.getSimpleName(), params);
		return build(PersonChatActivity.class, open).setup().get();
	}

	/** As a user starts one: the messages tab's menu, "start chat", the friend ticked in the picker and confirmed. */
	private PersonChatActivity startChatFromMessagesTab(long friend) throws Exception {
		storeFriend(friend, "小鱼");
		Intent open = pickFromMessagesTab(friend);
		assertEquals(PersonChatActivity.class.getName(), open.getComponent().getClassName());
		return build(PersonChatActivity.class, open).setup().get();
	}

	/** The user is the stand-in's account with that key, stored with his own name as the profile sync stores it; returns its code. */
	private long signInAs(String key, String name) {
		long me = server.code(key);
		app.setUserId(me);
		ContentValues mine = new ContentValues();
		mine.put("lCode", me);
		mine.put("strName", name);
		if (app.getContentResolver().update(Friends.MyInfo.CONTENT_URI, mine, "lCode=" + me, null) <= 0) {
			app.getContentResolver().insert(Friends.MyInfo.CONTENT_URI, mine);
		}
		return me;
	}

	/** A friend's row, as the friend sync stores it. */
	public static void storeFriend(long code, String note) {
		ContentValues row = new ContentValues();
		row.put("lCode", code);
		row.put("strNote", note);
		row.put("sTempFriend_1", 0);
		row.put("sFloat_1", 0);
		row.put("bAction", 0);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, row);
	}

	/** The messages tab's menu, "start chat", the friends ticked in the picker and confirmed: the chat the home screen opens. */
	private Intent pickFromMessagesTab(long... picked) throws Exception {
		final MainBaseActivity home = build(MainBaseActivity.class, new Intent().putExtra("notify", false)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		pickFromMessagesTab(home, picked);
		await(() -> shadowOf(home).peekNextStartedActivity() != null);
		return shadowOf(home).getNextStartedActivity();
	}

	/** On the home screen's messages tab: its menu, "start chat", the friends ticked in the picker and confirmed. */
	public static void pickFromMessagesTab(MainBaseActivity home, long... picked) throws Exception {
		YuxinFragment messages = (YuxinFragment) ((MainSimpleFragment) home.getSupportFragmentManager()
				.findFragmentById(R.id.main_cytanix)).getCurrentFragment();
		home.findViewById(R.id.yuxin_menu_btn).performClick();
		messages.menuPopup.getContentView().findViewById(R.id.rlyt_group).performClick();
		SelectReceiversActivity picker = Robolectric.buildActivity(SelectReceiversActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView friends = (ListView) picker.findViewById(ViewIds.lv_receivers);
		ReceiverListAdapter rows = (ReceiverListAdapter) friends.getAdapter();
		for (long friend : picked) {
			int position = -1;
			for (int i = 0; i < 1500 && position < 0; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
				for (int p = 0; p < rows.getCount(); p++) {
					if (String.valueOf(friend).equals(rows.getCode(p))) {
						position = p;
					}
				}
			}
			shadowOf(friends).performItemClick(position);
		}
		picker.findViewById(ViewIds.btn_confirm).performClick();
	}

	/** The grid of a panel, and a tap on its cell at position. */
	public static GridView grid(View panel) {
		if (panel instanceof GridView) {
			return (GridView) panel;
		}
		for (int i = 0; panel instanceof ViewGroup && i < ((ViewGroup) panel).getChildCount(); i++) {
			GridView found = grid(((ViewGroup) panel).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static void tap(View panel, int position) {
		GridView grid = grid(panel);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap on the panel's cell that reads label. */
	public static void tap(View panel, String label) {
		GridView grid = grid(panel);
		for (int p = 0; p < grid.getAdapter().getCount(); p++) {
			View cell = grid.getAdapter().getView(p, null, grid);
			if (shows(cell, label)) {
				grid.performItemClick(cell, p, p);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no cell reads " + label);
	}

	static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Clicks the view that shows text. */
	static boolean click(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (click(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void openFromTheListAndSend() throws Exception {
		final PersonChatActivity chat = startChatFromMessagesTab(2002L);
		EditText input = (EditText) chat.findViewById(R.id.chat_et_input);
		assertEquals("小鱼", ((TextView) chat.findViewById(R.id.chat_tv_title)).getText().toString());

		input.setText("   ");
		chat.findViewById(R.id.chat_btn_send).performClick();
		assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());

		for (String text : new String[] {"你好", "在吗"}) {
			input.setText(text);
			chat.findViewById(R.id.chat_btn_send).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(input.getText().toString().isEmpty());
		}
		await(() -> server.texts.contains("在吗") && chat.chatAdapter.getCount() == 2
				&& "0".equals(chat.chatAdapter.getItemValue(0, "state")) && "0".equals(chat.chatAdapter.getItemValue(1, "state")));
		assertTrue(server.texts.containsAll(java.util.Arrays.asList("你好", "在吗")));
		assertEquals(2, chat.chatAdapter.getCount());
		assertEquals("在吗", chat.chatAdapter.getItemValue(1, "content"));
		assertEquals("0", chat.chatAdapter.getItemValue(0, "state"));
		assertEquals("0", chat.chatAdapter.getItemValue(1, "state"));
	}

	/** The "more" panel's game page, opened by the cell that reads so. */
	static GridView gamePage(PersonChatActivity chat) {
		chat.findViewById(R.id.chat_iv_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tap(chat.chatTypeView.getView(), "游戏");
		// The game page is the one panel of the bottom bar left showing.
		GridView game = null;
		ViewGroup bottom = (ViewGroup) chat.findViewById(R.id.chat_llyt_bottom);
		for (int i = 1; i < bottom.getChildCount(); i++) {
			if (bottom.getChildAt(i).getVisibility() == View.VISIBLE && grid(bottom.getChildAt(i)) != null) {
				game = grid(bottom.getChildAt(i));
			}
		}
		return game;
	}

	/** The game page's 收徒令 and 拜师帖: each dialog's typed text goes out as the friend setting 134479893. */
	@Test
	public void teacherAndApprenticeFromTheGamePage() throws Exception {
		PersonChatActivity chat = openChat(2009L);
		GridView game = gamePage(chat);
		for (String cell : new String[] {"收徒令", "拜师帖"}) {
			ShadowToast.reset();
			tap(game, cell);
			android.app.Dialog ask = ShadowDialog.getLatestDialog();
			((EditText) ask.findViewById(R.id.et_content)).setText(cell + "的话");
			ask.findViewById(R.id.btn_ok).performClick();
			await(() -> "申请提交成功".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(2, java.util.Collections.frequency(server.received, 134479893));
	}

	/** The face button opens the face panel (also over the open "more" panel) with its pack's faces; a tapped face goes into the line and out with it. */
	@Test
	public void faceFromThePanel() throws Exception {
		PersonChatActivity chat = openChat(2008L);
		// From the "more" panel's open state, as from a closed one.
		chat.findViewById(R.id.chat_iv_more).performClick();
		chat.findViewById(R.id.chat_iv_face).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, chat.bottomPanelLayout.getVisibility());
		View faces = chat.faceView.getView();
		assertEquals(View.VISIBLE, faces.getVisibility());
		// The pager makes its page of faces in the next layout pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("微笑", ((com.cytanix.util.chat.face.FaceItem) grid(faces).getAdapter().getItem(0)).text);
		tap(faces, 0);
		chat.findViewById(R.id.chat_btn_send).performClick();
		await(() -> server.texts.contains("[微笑]"));
		assertTrue(server.texts.contains("[微笑]"));
	}

	/** Two faces typed into the line leave it its height: a typed face is drawn the size of the text around it. */
	@Test
	public void typedFacesKeepTheLinesHeight() {
		PersonChatActivity chat = openChat(2012L);
		EditText input = (EditText) chat.findViewById(R.id.chat_et_input);
		chat.findViewById(R.id.chat_iv_face).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int empty = input.getHeight();
		tap(chat.faceView.getView(), 0);
		tap(chat.faceView.getView(), 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(2, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
		assertTrue(input.getHeight() <= empty);
	}

	/** The line takes the width the bar's buttons leave: a third of the bar and more, room to type. */
	@Test
	public void theLineHasRoomInTheBar() {
		PersonChatActivity chat = openChat(2014L);
		shadowOf(Looper.getMainLooper()).idle();
		View input = chat.findViewById(R.id.chat_et_input);
		assertTrue(input.getWidth() * 3 >= ((View) input.getParent().getParent()).getWidth());
	}

	/** A coin face (鱼币表情一) is sent to the partner once its fee is confirmed, not typed into the line. */
	@Test
	public void coinFaceIsSentOnceItsFeeIsConfirmed() throws Exception {
		PersonChatActivity chat = openChat(2030L);
		chat.findViewById(R.id.chat_iv_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The first press shows the bar's guide, the second the bar.
		tap(chat.chatTypeView.getView(), "鱼币表情一");
		tap(chat.chatTypeView.getView(), "鱼币表情一");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View bar = chat.bottomLayout.getChildAt(chat.bottomLayout.getChildCount() - 3);
		assertEquals(View.VISIBLE, bar.getVisibility());
		tap(bar, 0);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		await(() -> chat.chatAdapter.getCount() == 1);
		assertEquals(1, chat.chatAdapter.getCount());
		assertEquals(0, ((EditText) chat.findViewById(R.id.chat_et_input)).getText().length());
	}

	/** A scroll of the list closes the open face panel (the first scroll of a chat is passed over); the "more" grid never takes its place. */
	@Test
	public void scrollClosesTheFacePanel() throws Exception {
		final PersonChatActivity chat = openChat(2010L);
		for (String text : new String[] {"一", "二", "三", "四"}) {
			send(chat, text);
		}
		await(() -> chat.chatAdapter.getCount() == 4);
		chat.findViewById(R.id.chat_iv_face).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (int i = 0; i < 2 && chat.bottomPanelLayout.getVisibility() == View.VISIBLE; i++) {
			chat.listView.smoothScrollBy(i == 0 ? 300 : -300, 100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertFalse(chat.chatTypeView.getView().isShown());
		}
		assertEquals(View.GONE, chat.bottomPanelLayout.getVisibility());
	}

	/** A touch on the list closes the open face panel, and the list takes the room back. */
	@Test
	public void touchOnTheListClosesTheFacePanel() throws Exception {
		PersonChatActivity chat = openChat(2011L);
		chat.findViewById(R.id.chat_iv_face).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int beside = chat.listView.getHeight();
		chat.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, chat.bottomPanelLayout.getVisibility());
		assertTrue(chat.listView.getHeight() > beside);
	}

	/** The "more" panel's game page: 买友 opens the buy screen for the chat partner (after its guide on first use). */
	@Test
	public void buyFromTheMenu() throws Exception {
		PersonChatActivity chat = openChat(2003L);
		GridView game = gamePage(chat);
		tap(game, 0);
		tap(game, 0);
		Intent buy = shadowOf(chat).getNextStartedActivity();
		assertEquals(BuyFriendActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(2003L, buy.getLongExtra("code", 0));
	}

	/** From the "more" panel: a picture from the album, a place from the map screen and a friend's card go out as their types. */
	@Test
	public void pictureLocationAndCard() throws Exception {
		final PersonChatActivity chat = openChat(2004L);
		chat.findViewById(R.id.chat_iv_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// 图片 → album.
		File photo = new File(app.getFilesDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		tap(chat.chatTypeView.getView(), 1);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		shadowOf(Looper.getMainLooper()).idle();

		// 位置 → the map screen returns the place as MapResultReturnTask puts it.
		tap(chat.chatTypeView.getView(), 3);
		Intent map = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		shadowOf(chat).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("mx", 11630000000L).putExtra("my", 3990000000L)
				.putExtra("addressName", "北京站").putExtra("mapType", 1).putExtra("path", photo.getPath()));

		shadowOf(Looper.getMainLooper()).idle();

		// 名片 → the picker lists the friends; one tapped and confirmed comes back as the card.
		ContentValues friend = new ContentValues();
		friend.put("lCode", 3003L);
		friend.put("strNote", "小鱼");
		friend.put("sTempFriend_1", 0);
		friend.put("sFloat_1", 0);
		friend.put("bAction", 0);
		app.getContentResolver().delete(Friends.RecordFriend.CONTENT_URI, "lCode=3003", null);
		app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
		tap(chat.chatTypeView.getView(), 4);
		Intent select = shadowOf(chat).getNextStartedActivityForResult().intent;
		SelectNameCardActivity picker = build(SelectNameCardActivity.class, select).setup().get();
		final ListView friends = (ListView) picker.findViewById(R.id.listView);
		await(() -> friends.getAdapter().getCount() > 0);
		shadowOf(friends).performItemClick(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		shadowOf(chat).receiveResult(select, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		await(() -> chat.chatAdapter.getCount() == 3 && "0".equals(chat.chatAdapter.getItemValue(2, "state")));
		assertEquals("1", chat.chatAdapter.getItemValue(0, "type"));
		assertEquals("0", chat.chatAdapter.getItemValue(0, "state"));
		assertEquals("5", chat.chatAdapter.getItemValue(1, "type"));
		assertEquals("11630000000", chat.chatAdapter.getItemValue(1, "longitude"));
		assertTrue(server.texts.contains("北京站"));
		assertEquals("4", chat.chatAdapter.getItemValue(2, "type"));
		assertEquals("3003", chat.chatAdapter.getItemValue(2, "duration"));
		assertTrue(server.texts.contains("小鱼"));
	}

	/** A place sent on the web map, tapped in the chat: its page opens, and once loaded no loading overlay is left over it. */
	@Test
	public void sentWebMapPlaceOpensWithoutLeftLoading() throws Exception {
		final PersonChatActivity chat = openChat(2004L);
		chat.findViewById(R.id.chat_iv_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tap(chat.chatTypeView.getView(), 3);
		Intent map = shadowOf(chat).getNextStartedActivityForResult().intent;
		shadowOf(chat).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("mx", 11630000000L).putExtra("my", 3990000000L)
				.putExtra("addressName", "北京站").putExtra("mapType", 2));
		await(() -> chat.chatAdapter.getCount() == 1 && "0".equals(chat.chatAdapter.getItemValue(0, "state")));
		View row = chat.listView.getChildAt(0).findViewById(R.id.content_layout);
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
		FixedGMapActivity page = build(FixedGMapActivity.class, open).setup().get();
		WebView web = (WebView) page.findViewById(R.id.web_view);
		// A link followed on the map page loads there, start to finish.
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/gweb_setlocation.html#zoom");
		shadowOf(Looper.getMainLooper()).idle();
		for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
			assertNull(WindowManagerGlobal.getInstance().getRootView(name).findViewById(R.id.loadLayout));
		}
	}

	/** A pull down from the top of a pull-to-refresh view, far enough to release its refresh. */
	static void pull(View view) {
		float[] ys = {10, 40, 300, 600, 600};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < actions.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 100, ys[i], 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void send(PersonChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.chat_et_input)).setText(text);
		chat.findViewById(R.id.chat_btn_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long-press on a sent text → forward → the picker's recent chats → the other chat, where it goes out as text. */
	@Test
	public void forwardText() throws Exception {
		// A chat with the friend 2006 puts it among the recent chats the picker offers.
		ContentValues friend = new ContentValues();
		friend.put("lCode", 2006L);
		friend.put("strNote", "阿六");
		friend.put("sTempFriend_1", 0);
		friend.put("sFloat_1", 0);
		app.getContentResolver().delete(Friends.RecordFriend.CONTENT_URI, "lCode=2006", null);
		app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
		final PersonChatActivity other = openChat(2006L);
		send(other, "早");
		await(() -> server.texts.contains("早"));
		other.finish();

		final PersonChatActivity chat = openChat(2005L);
		send(chat, "转给你");
		await(() -> chat.chatAdapter.getCount() == 1 && "0".equals(chat.chatAdapter.getItemValue(0, "state")));
		View row = chat.listView.getChildAt(0).findViewById(R.id.content_layout);
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 0, 0, 0));
		ShadowDialog.getLatestDialog().findViewById(R.id.thirdItem).performClick();

		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		SelectReTransmitActivity picker = build(SelectReTransmitActivity.class, pick).setup().get();
		final ListView recent = (ListView) picker.findViewById(R.id.listView);
		await(() -> recent.getAdapter().getCount() > 0);
		int at = 0;
		while (recent.getAdapter().getItemId(at) != 2006L && at < recent.getAdapter().getCount() - 1) {
			at++;
		}
		shadowOf(recent).performItemClick(at);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent open = shadowOf(chat).getNextStartedActivity();
		assertEquals(2006L, ((ChatParams) open.getSerializableExtra("ChatParams")).lSenderCode);
		final PersonChatActivity target = build(PersonChatActivity.class, open).setup().get();
		await(() -> target.chatAdapter.getCount() == 2 && "0".equals(target.chatAdapter.getItemValue(1, "state")));
		assertEquals("转给你", target.chatAdapter.getItemValue(1, "content"));
		assertEquals("0", target.chatAdapter.getItemValue(1, "type"));
		assertEquals(2, java.util.Collections.frequency(server.texts, "转给你"));
	}

	/** Long-press on a sent text → forward → two friends ticked on the picker's friend page: a group of them is made and opened, and the text goes out there. */
	@Test
	public void forwardTextToTwoFriends() throws Exception {
		// The room the server makes (field 82: its code, kind, flag, level, count).
		server.answerBytes(134578177, 82, java.nio.ByteBuffer.allocate(16).order(java.nio.ByteOrder.LITTLE_ENDIAN).putLong(6201L).array());
		for (long code : new long[] {2012L, 2013L}) {
			ContentValues friend = new ContentValues();
			friend.put("lCode", code);
			friend.put("strNote", "鱼友" + code);
			friend.put("sTempFriend_1", 0);
			friend.put("sFloat_1", 0);
			friend.put("bAction", 0);
			app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
		}
		final PersonChatActivity chat = openChat(2005L);
		send(chat, "大家看");
		await(() -> chat.chatAdapter.getCount() == 1 && "0".equals(chat.chatAdapter.getItemValue(0, "state")));
		View row = chat.listView.getChildAt(0).findViewById(R.id.content_layout);
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 0, 0, 0));
		ShadowDialog.getLatestDialog().findViewById(R.id.thirdItem).performClick();

		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		SelectReTransmitActivity picker = build(SelectReTransmitActivity.class, pick).setup().get();
		picker.findViewById(R.id.transmitButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final ListView friends = (ListView) picker.findViewById(R.id.listView);
		await(() -> friends.getAdapter().getCount() == 2);
		shadowOf(friends).performItemClick(0);
		shadowOf(friends).performItemClick(1);
		picker.findViewById(R.id.confirmButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		await(() -> chat.isFinishing());

		Intent open = shadowOf(chat).getNextStartedActivity();
		assertEquals(GroupChatsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(6201L, ((ChatParams) open.getSerializableExtra("ChatParams")).lGroup);
		// The room made, then its members added (RoomSyncer.uploadImages, 0x10058029 with its flag bit off on the wire).
		int made = server.received.indexOf(134578177);
		assertTrue(made >= 0 && server.received.indexOf(0x58029) > made);
		final GroupChatsActivity group = build(GroupChatsActivity.class, open).setup().get();
		await(() -> group.chatAdapter.getCount() == 1 && "0".equals(group.chatAdapter.getItemValue(0, "state")));
		assertEquals("大家看", group.chatAdapter.getItemValue(0, "content"));
		assertEquals(2, java.util.Collections.frequency(server.texts, "大家看"));
	}

	/** Two friends who are accounts on the server, ticked from the messages tab's menu: the server makes their room, stored with its name and three members; the group chat opens on it and a text goes there. */
	@Test
	public void groupOfTwoFriendsFromTheMessagesTab() throws Exception {
		long me = signInAs("+8613800000001", "阿鱼");
		long[] friends = {server.code("+8613800000002"), server.code("+8613800000003")};
		for (long code : friends) {
			storeFriend(code, "鱼友" + code);
		}
		Intent open = pickFromMessagesTab(friends);
		assertEquals(GroupChatsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, server.rooms.size());
		final long room = server.rooms.get(0);
		assertEquals(room, ((ChatParams) open.getSerializableExtra("ChatParams")).lGroup);
		await(() -> QuanGroupDao.getMemberCodeList(app, room) != null && QuanGroupDao.getMemberCodeList(app, room).size() == 3);
		assertEquals(java.util.Arrays.asList(me, friends[0], friends[1]), QuanGroupDao.getMemberCodeList(app, room));
		assertEquals(3, QuanGroupDao.getGroupNum(app, room));
		RecordInfo stored = new RecordInfo();
		assertTrue(QuanGroupDao.loadGroupObj(app, room, stored));
		assertEquals("阿鱼的群", stored.label);

		final GroupChatsActivity group = build(GroupChatsActivity.class, open).setup().get();
		((EditText) group.findViewById(R.id.chat_et_input)).setText("都来钓鱼");
		group.findViewById(R.id.chat_btn_send).performClick();
		await(() -> server.texts.contains("都来钓鱼"));
		assertEquals(room, (long) server.textReceivers.get(server.texts.indexOf("都来钓鱼")));
	}

	/** A group made from the messages tab opens its detail from the chat with its three members; a fourth friend added there is listed after the next sync, and one deleted from 群成员 is not; a rename shows and survives it, and after a text the messages tab's row reads it. */
	@Test
	public void groupDetailFromTheChat() throws Exception {
		signInAs("+8613800000011", "阿鲤");
		long[] friends = {server.code("+8613800000012"), server.code("+8613800000013"), server.code("+8613800000014")};
		for (long code : friends) {
			storeFriend(code, "鱼友" + code);
		}
		Intent open = pickFromMessagesTab(friends[0], friends[1]);
		final long room = server.rooms.get(server.rooms.size() - 1);
		await(() -> QuanGroupDao.getGroupNum(app, room) == 3);
		GroupChatsActivity group = build(GroupChatsActivity.class, open).setup().get();
		group.findViewById(R.id.chat_iv_detail).performClick();
		org.robolectric.android.controller.ActivityController<YuqunDetailActivity> detail =
				build(YuqunDetailActivity.class, shadowOf(group).getNextStartedActivityForResult().intent).setup();
		final YuqunDetailActivity screen = detail.get();
		final GridView members = (GridView) screen.findViewById(R.id.gv_member);
		await(() -> screen.members.size() == 3 && members.getAdapter() != null);
		assertFalse(screen.isFinishing());
		assertEquals(3, screen.members.size());

		int last = members.getAdapter().getCount() - 1;	// the add cell
		members.getAdapter().getView(last, null, members).findViewById(R.id.view_grid).performClick();
		YuqunAddMemberActivity adding = build(YuqunAddMemberActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) adding.findViewById(R.id.lv_main);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			shadowOf(list).performItemClick(p);
		}
		adding.findViewById(R.id.btn_submit).performClick();
		await(() -> adding.isFinishing());
		assertEquals("添加申请提交成功，请稍后查询", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.rlyt_name).performClick();
		detail.pause().stop();	// as the editor covers it; its onStart reads the row again on the way back
		EditClearActivity rename = build(EditClearActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		((EditText) rename.findViewById(R.id.et_shezhi_xingming)).setText("周末钓鱼");
		rename.findViewById(R.id.app_iv_ok).performClick();
		await(() -> rename.isFinishing());
		detail.restart().start().resume();
		final TextView name = (TextView) screen.findViewById(R.id.tv_name);
		await(() -> "周末钓鱼".equals(name.getText().toString().trim()));
		assertEquals("周末钓鱼", name.getText().toString().trim());

		pull(screen.findViewById(R.id.pullview));
		await(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
		await(() -> screen.members.size() == 4);
		assertEquals(friends[2], screen.members.get(3).userCode);

		screen.findViewById(R.id.rlyt_yuqun_icon).performClick();	// 群成员: the added friend's row slid to 删除 and confirmed
		YuqunMemberDetailActivity memberList = build(YuqunMemberDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		final YuyouPullView pullView = (YuyouPullView) memberList.findViewById(R.id.pullview);
		await(() -> deleteOf((ListView) pullView.getRefreshableView(), friends[2]) != null);
		deleteOf((ListView) pullView.getRefreshableView(), friends[2]).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		pull(pullView);
		await(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(QuanGroupDao.getMemberCodeList(app, room).contains(friends[2]));
		await(() -> deleteOf((ListView) pullView.getRefreshableView(), friends[2]) == null);	// the list reads the synced rows
		assertEquals(null, deleteOf((ListView) pullView.getRefreshableView(), friends[2]));

		group.findViewById(R.id.chat_iv_detail).performClick();
		Intent reopen = shadowOf(group).getNextStartedActivityForResult().intent;
		YuqunDetailActivity shown = build(YuqunDetailActivity.class, reopen).setup().get();
		final TextView again = (TextView) shown.findViewById(R.id.tv_name);
		await(() -> again.getText().length() > 0);
		assertEquals("周末钓鱼", again.getText().toString().trim());
		shown.findViewById(R.id.app_iv_back).performClick();	// back in the chat, a text typed: the messages tab's row takes the new name
		shadowOf(group).receiveResult(reopen, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
		((EditText) group.findViewById(R.id.chat_et_input)).setText("改名了");
		group.findViewById(R.id.chat_btn_send).performClick();
		await(() -> server.texts.contains("改名了"));
		YuxinFragment.sharedChatAdapter.refresh();
		View row = YuxinFragment.sharedChatAdapter.getView(0, null, new FrameLayout(app));
		assertEquals("改名了", ((TextView) row.findViewById(R.id.tv_msg)).getText().toString());
		assertEquals("周末钓鱼", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
	}

	/** The 删除 behind the member list's row of code, or null where no row shows one. */
	private static View deleteOf(ListView list, long code) {
		for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
			View back = list.getAdapter().getView(p, null, list).findViewById(R.id.back);
			if (back != null && back.getVisibility() == View.VISIBLE && Long.valueOf(code).equals(back.getTag())) {
				return back;
			}
		}
		return null;
	}

	/** A new group receives and notifies; a message setting picked in its detail (opened from its chat) lasts: left and opened again, the detail opens and shows it. */
	@Test
	public void groupMessageSettingFromTheDetail() throws Exception {
		signInAs("+8613800000021", "阿鲫");
		long[] friends = {server.code("+8613800000022"), server.code("+8613800000023")};
		for (long code : friends) {
			storeFriend(code, "鱼友" + code);
		}
		Intent open = pickFromMessagesTab(friends);
		final long room = server.rooms.get(server.rooms.size() - 1);
		await(() -> QuanGroupDao.getGroupNum(app, room) == 3);
		GroupChatsActivity group = build(GroupChatsActivity.class, open).setup().get();
		group.findViewById(R.id.chat_iv_detail).performClick();
		final YuqunDetailActivity screen = build(YuqunDetailActivity.class,
				shadowOf(group).getNextStartedActivityForResult().intent).setup().get();
		await(() -> screen.members.size() == 3);
		assertEquals("接收消息并提醒", ((TextView) screen.findViewById(R.id.yuqun_detail_tv_yuqun_shutdown_remind)).getText().toString());
		screen.findViewById(R.id.rlyt_yuqun_message).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.cytanix_dialog_listview)).performItemClick(1);
		await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		screen.findViewById(R.id.app_iv_back).performClick();

		group.findViewById(R.id.chat_iv_detail).performClick();
		org.robolectric.android.controller.ActivityController<YuqunDetailActivity> reopened = build(
				YuqunDetailActivity.class, shadowOf(group).getNextStartedActivityForResult().intent).create();
		assertFalse(reopened.get().isFinishing());
		final YuqunDetailActivity again = reopened.start().postCreate(null).resume().visible().get();
		final TextView setting = (TextView) again.findViewById(R.id.yuqun_detail_tv_yuqun_shutdown_remind);
		await(() -> "接收消息但不提醒".equals(setting.getText().toString()));
		assertEquals("接收消息但不提醒", setting.getText().toString());
	}

	/** The chat's detail button opens the friend chat's settings; its message-notice switch is set through the server. */
	@Test
	public void detailOpensTheSettings() throws Exception {
		PersonChatActivity chat = openChat(2007L);
		chat.findViewById(R.id.chat_iv_detail).performClick();
		Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(PersonChatSettingActivity.class.getName(), open.getComponent().getClassName());
		PersonChatSettingActivity settings = build(PersonChatSettingActivity.class, open).setup().get();
		int before = server.received.size();
		settings.findViewById(R.id.yuxin_danliao_xiaoxi_iv).performClick();
		await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.received.size() > before);
	}
}
