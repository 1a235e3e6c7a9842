package com.cytanix.app.yuxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.R;
import com.cytanix.app.yuxin.award.AwarderActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.QuanChats;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.LoopbackServer;

/** A group chat of two friends opened from the message list: typed texts reach the server and show as sent; a group one is no member of refuses them. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatsActivityTest {

	private LoopbackServer server;
	private CytanixApplication app;
	/** The screens a test built: left open, a chat's list was laid out by its late work in the next test's Robolectric setup. */
	private final ArrayList<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void signedIn() throws Exception {
		server = new LoopbackServer(0).start();
		app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setUserId(1001L);
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		app.getContentResolver().delete(ChatParams.getUri(app, 2, 0), null, null);
		for (long member : new long[] {app.getAccountCode(), 2002L, 2003L}) {
			ContentValues row = new ContentValues();
			row.put("lRoomCode", 6006L);
			row.put("lMemberCode", member);
			row.put("bRoleEx", 0);
			app.getContentResolver().delete(QuanChats.RoomMember.getMemberUri(6006L), "lMemberCode=" + member, null);
			app.getContentResolver().insert(QuanChats.RoomMember.getMemberUri(6006L), row);
		}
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

	private GroupChatsActivity openGroup(long group) {
		ChatParams params = new ChatParams();
		params.sSession = 2;
		params.lGroup = group;
		params.strTile = "渔友";
		return build(GroupChatsActivity.class,
				new Intent().putExtra(ChatParams.class.getSimpleName(), params)).setup().get();
	}

	/** The group's row, the only one, in the messages tab, tapped as a user does after a login. */
	private GroupChatsActivity openFromMessagesTab(long group) {
		app.getContentResolver().delete(Chat.YuxinItem.CONTENT_URI, null, null);
		YuxinFragmentTest.store(app, 2, group, 2002L, "渔友", "周末去钓鱼");
		build(MainBaseActivity.class, new Intent().putExtra("notify", false)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		YuxinFragment.sharedChatAdapter.refresh();
		YuxinFragment.sharedChatAdapter.getView(0, null, new FrameLayout(app)).findViewById(R.id.front).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(GroupChatsActivity.class.getName(), open.getComponent().getClassName());
		return build(GroupChatsActivity.class, open).setup().get();
	}

	private static void send(GroupChatsActivity chat, String text) {
		((EditText) chat.findViewById(R.id.chat_et_input)).setText(text);
		chat.findViewById(R.id.chat_btn_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void membersSendAndOthersAreRefused() throws Exception {
		final GroupChatsActivity chat = openFromMessagesTab(6006L);
		send(chat, "大家好");
		send(chat, "晚上钓鱼");
		for (int i = 0; i < 400 && !(chat.chatAdapter.getCount() == 2 && "0".equals(chat.chatAdapter.getItemValue(0, "state"))
				&& "0".equals(chat.chatAdapter.getItemValue(1, "state"))); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
		assertTrue(server.texts.contains("大家好") && server.texts.contains("晚上钓鱼"));
		assertEquals(2, chat.chatAdapter.getCount());
		assertEquals("晚上钓鱼", chat.chatAdapter.getItemValue(1, "content"));
		assertEquals("0", chat.chatAdapter.getItemValue(0, "state"));
		assertEquals("0", chat.chatAdapter.getItemValue(1, "state"));

		// No member row in group 6007: the send is refused and nothing goes out.
		GroupChatsActivity other = openGroup(6007L);
		((EditText) other.findViewById(R.id.chat_et_input)).setText("有人吗");
		other.findViewById(R.id.chat_btn_send).performClick();
		// The refusal is read before the join it starts can answer (the chat reuses one toast for both).
		String denied = app.getString(R.string.groupSendDenied);
		for (int i = 0; i < 10 && !denied.equals(ShadowToast.getTextOfLatestToast()); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(denied, ShadowToast.getTextOfLatestToast());
		assertFalse(server.texts.contains("有人吗"));
	}

	/** The user's fly award in the group opens the awarder picker, which lists the award's awarders. */
	@Test
	public void flyAwardOpensTheAwarderPicker() throws Exception {
		ContentValues award = new ContentValues();
		award.put("messageCode", 60081L);
		award.put("senderCode", app.getAccountCode());
		award.put("session", 2);
		award.put("_group", 6008L);
		award.put("content", "飞赏");
		award.put("type", 356);
		award.put("isSend", 1);
		award.put("longitude", 3);
		award.put("state", 0);
		award.put("bAction", 2);
		app.getContentResolver().insert(QuanChats.QuanChat.CONTENT_URI, award);
		for (long awarder : new long[] {2002L, 2003L}) {
			ContentValues row = new ContentValues();
			row.put("messageCode", 60081L);
			row.put("lAwarderCode", awarder);
			row.put("sAwarderName", "渔友" + awarder);
			app.getContentResolver().insert(QuanChats.AWardFriend.CONTENT_URI, row);
		}
		GroupChatsActivity chat = openGroup(6008L);
		PersonChatActivityTest.await(() -> chat.chatAdapter.getCount() == 1);
		Thread.sleep(1100);
		chat.chatAdapter.getView(0, null, new FrameLayout(app)).findViewById(R.id.fly_award).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(AwarderActivity.class.getName(), open.getComponent().getClassName());
		AwarderActivity picker = build(AwarderActivity.class, open).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.listView);
		PersonChatActivityTest.await(() -> list.getCount() == 2);
		assertEquals(2, list.getCount());
		assertTrue(list.isShown());
	}

	/** A pond contest's end card (type 368) names what it shows: each counter stands beside its word, each winner beside its category's. */
	@Test
	public void contestCardNamesItsValues() throws Exception {
		ContentValues end = new ContentValues();
		end.put("messageCode", 60121L);
		end.put("senderCode", 2002L);
		end.put("session", 2);
		end.put("_group", 6012L);
		end.put("content", "鱼塘群比赛模式结束");
		end.put("type", 368);
		end.put("isSend", 0);
		end.put("state", 0);
		end.put("strDesc", "来自渔友的鱼塘");
		end.put("robName", "Gus&Finn& & & & & &");
		end.put("iMoney", 14);
		end.put("surplus_fish", 30);
		end.put("uncollected_fish", 5);
		end.put("iWeight", 5600);
		app.getContentResolver().delete(QuanChats.QuanChat.CONTENT_URI, "messageCode=?", new String[] {"60121"});
		app.getContentResolver().insert(QuanChats.QuanChat.CONTENT_URI, end);
		GroupChatsActivity chat = openGroup(6012L);
		PersonChatActivityTest.await(() -> chat.listView.getChildCount() == 1);
		android.view.View card = chat.listView.getChildAt(0);
		TextView people = (TextView) card.findViewById(R.id.tv_game_renshu), first = (TextView) card.findViewById(R.id.tv_game_dashi1);
		assertEquals("人数14", ((TextView) ((ViewGroup) people.getParent()).getChildAt(0)).getText() + "" + people.getText());
		assertEquals("钓鱼总重Gus", ((TextView) ((ViewGroup) first.getParent()).getChildAt(0)).getText() + "" + first.getText());
		assertTrue(first.isShown());
	}

	/** A group notice and a message a minute after the first message carry no date of their own: their rows hide the date, words and all; the notice's row is as tall as its card. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void noticeRowHidesItsDate() throws Exception {
		Object[][] rows = {{0, 0, "周末去钓鱼", "2024-05-01 10:00:00"}, {2, 100, "渔友报名了颁奖活动", "2024-05-01 10:01:00"},
				{0, 0, "几点", "2024-05-01 10:02:00"}};
		for (int i = 0; i < rows.length; i++) {
			ContentValues row = new ContentValues();
			row.put("messageCode", 60111L + i);
			row.put("senderCode", 2002L);
			row.put("session", 2);
			row.put("_group", 6011L);
			row.put("isSend", (Integer) rows[i][0]);
			row.put("type", (Integer) rows[i][1]);
			row.put("content", (String) rows[i][2]);
			row.put("date", (String) rows[i][3]);
			row.put("state", 0);
			app.getContentResolver().insert(QuanChats.QuanChat.CONTENT_URI, row);
		}
		GroupChatsActivity chat = openFromMessagesTab(6011L);
		PersonChatActivityTest.await(() -> chat.listView.getChildCount() == 3);
		assertTrue(chat.listView.getChildAt(0).findViewById(R.id.date_text).isShown());
		for (int i = 1; i < 3; i++) {
			assertFalse(chat.listView.getChildAt(i).findViewById(R.id.date_text).isShown());
		}
		assertEquals(chat.listView.getChildAt(1).findViewById(R.id.card_layout).getHeight(), chat.listView.getChildAt(1).getHeight());
	}

	/** A double tap on a member's message starts a whisper to him: the typing field takes "@" and the name shown above the message. */
	@Test
	public void doubleTapWhispersToTheSender() throws Exception {
		app.getContentResolver().delete(com.cytanix.util.provider.tables.Friends.RecordFriend.CONTENT_URI, "lCode=2002", null);
		PersonChatActivityTest.storeFriend(2002L, "老王");
		ContentValues row = new ContentValues();
		row.put("messageCode", 60131L);
		row.put("senderCode", 2002L);
		row.put("session", 2);
		row.put("_group", 6006L);
		row.put("isSend", 0);
		row.put("type", 0);
		row.put("content", "周末去钓鱼");
		row.put("date", "2024-05-01 10:00:00");
		row.put("state", 0);
		app.getContentResolver().insert(QuanChats.QuanChat.CONTENT_URI, row);
		GroupChatsActivity chat = openGroup(6006L);
		PersonChatActivityTest.await(() -> chat.listView.getChildCount() == 1
				&& ((TextView) chat.listView.getChildAt(0).findViewById(R.id.name_text)).getText().length() > 0);
		android.view.View message = chat.listView.getChildAt(0).findViewById(R.id.content_layout);
		for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP,
				android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
			message.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 5, 5, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		String name = ((TextView) chat.listView.getChildAt(0).findViewById(R.id.name_text)).getText().toString();
		assertEquals("@" + name + " ", ((EditText) chat.findViewById(R.id.chat_et_input)).getText().toString());
	}

	/** The "more" panel's 游戏 page: 收徒令 opens its dialog, and its text goes out as the group's room command. */
	@Test
	public void recruitFromTheGamePage() throws Exception {
		GroupChatsActivity chat = openGroup(6006L);
		chat.findViewById(R.id.chat_iv_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PersonChatActivityTest.tap(chat.chatTypeView.getView(), "游戏");
		PersonChatActivityTest.tap(chat.giftView.getView(), "收徒令");
		android.app.Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.fromTeachCmd_et_sendContent)).setText("广收爱徒");
		ask.findViewById(R.id.fromTeachCmd_btn_ok).performClick();
		PersonChatActivityTest.await(() -> "申请提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.received.contains(134578222));
	}

	/** The "more" panel's 互动鱼 page: a fish that needs no cost prompt (kind 18) goes out once its dialog is confirmed (134578212). */
	@Test
	public void saleFishFromThePanel() throws Exception {
		GroupChatsActivity chat = openGroup(6006L);
		chat.findViewById(R.id.chat_iv_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PersonChatActivityTest.tap(chat.chatTypeView.getView(), "互动鱼");
		PersonChatActivityTest.tap(chat.faceSaleView.getView(), 5);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		PersonChatActivityTest.await(() -> server.received.contains(134578212));
		assertTrue(server.received.contains(134578212));
	}

	/** The "more" panel's 鱼币表情三 page shows its pack's faces, and 互动鱼 opens after it. */
	@Test
	public void thirdCoinFacePage() throws Exception {
		GroupChatsActivity chat = openGroup(6006L);
		chat.findViewById(R.id.chat_iv_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PersonChatActivityTest.tap(chat.chatTypeView.getView(), "鱼币表情三");
		assertTrue(chat.panelView.viewPager.isShown());
		assertTrue(PersonChatActivityTest.shows(PersonChatActivityTest.grid(chat.panelView.viewPager), "点赞"));
		chat.findViewById(R.id.chat_iv_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PersonChatActivityTest.tap(chat.chatTypeView.getView(), "互动鱼");
		assertEquals(android.view.View.VISIBLE, chat.faceSaleView.getView().getVisibility());
	}

	/** A large face of the 鱼币表情三 page goes out once its fee is confirmed (a service fish, 134578215); the face button's panel types a small face into the typing field, drawn as its picture. */
	@Test
	public void largeFaceIsSentAndASmallOneTyped() throws Exception {
		GroupChatsActivity chat = openGroup(6010L);
		chat.findViewById(R.id.chat_iv_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PersonChatActivityTest.tap(chat.chatTypeView.getView(), "鱼币表情三");
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		PersonChatActivityTest.tap(chat.panelView.viewPager, "点赞");
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		PersonChatActivityTest.await(() -> server.received.contains(134578215));
		assertTrue(server.received.contains(134578215));
		chat.findViewById(R.id.chat_iv_face).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		PersonChatActivityTest.tap(chat.faceView.viewPager, 1);
		EditText input = (EditText) chat.findViewById(R.id.chat_et_input);
		assertEquals("[大笑]", input.getText().toString());
		assertEquals(1, input.getText().getSpans(0, 4, android.text.style.ImageSpan.class).length);
	}

	/** The 互动鱼 page and its 广播鱼 dialog find their fish pictures in the assets: none asks for the forced update. */
	@Test
	public void fishPageFindsItsPictures() {
		GroupChatsActivity chat = openGroup(6006L);
		chat.findViewById(R.id.chat_iv_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PersonChatActivityTest.tap(chat.chatTypeView.getView(), "互动鱼");
		PersonChatActivityTest.tap(chat.faceSaleView.getView(), "广播鱼");
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			assertFalse(sent.hasExtra("isFaceMiss"));
		}
	}

	/** A 广播鱼 count too long for a number gets the group-size hint. */
	@Test
	public void overlongFishCountIsRefused() {
		GroupChatsActivity chat = openGroup(6006L);
		chat.findViewById(R.id.chat_iv_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PersonChatActivityTest.tap(chat.chatTypeView.getView(), "互动鱼");
		PersonChatActivityTest.tap(chat.faceSaleView.getView(), "广播鱼");
		android.app.Dialog count = ShadowDialog.getLatestDialog();
		((EditText) count.findViewById(R.id.dialog_et_hint03)).setText("12345678901");
		count.findViewById(R.id.btn_ok).performClick();
		assertEquals("广播鱼数不能大于当前群员数量", ShadowToast.getTextOfLatestToast());
	}

	/** 个性鱼's grams typed with their unit get the number hint. */
	@Test
	public void gramsWithAUnitAreRefused() {
		GroupChatsActivity chat = openGroup(6006L);
		chat.findViewById(R.id.chat_iv_more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PersonChatActivityTest.tap(chat.chatTypeView.getView(), "互动鱼");
		PersonChatActivityTest.tap(chat.faceSaleView.getView(), "个性鱼");
		android.app.Dialog custom = ShadowDialog.getLatestDialog();
		((EditText) custom.findViewById(R.id.dialog_et_hint03)).setText("100g");
		custom.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
	}
}
