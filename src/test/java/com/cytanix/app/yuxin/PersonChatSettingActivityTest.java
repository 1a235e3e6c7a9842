package com.cytanix.app.yuxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.StartAndLoginTest;
import com.cytanix.app.message.SocketReceiveTest;
import com.cytanix.app.yuqun.detail.ChatBgSettingActivity;
import com.cytanix.app.yuquan.VisiableActivityTest;
import com.cytanix.app.yuquan.fragment.YuquanFragmentTest;
import com.cytanix.util.chat.report.SeekReportOpenTypeActivity;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.provider.tables.Friends;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/** A friend chat's detail (the chat's detail icon): its rows and its message switch. */
@RunWith(RobolectricTestRunner.class)
public class PersonChatSettingActivityTest {

	private LoopbackServer server;
	private CytanixApplication app;

	@Before
	public void logIn() throws Exception {
		app = (CytanixApplication) RuntimeEnvironment.getApplication();
		server = new LoopbackServer(0).start();
		YuquanFragmentTest.homeFromLauncher(server, "13800000001");	// the message tab lists the chat below
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		SocketReceiveTest.stopConnection(app);
	}

	/** A friend as the friend sync stores one (its action byte as given; sound and vibrate on), and the chat with him opened from the message tab. */
	static PersonChatActivity chat(CytanixApplication app, long code, String name, int action) {
		ContentValues friend = new ContentValues();
		friend.put("lCode", code);
		friend.put("strNote", name);
		friend.put("sTempFriend_1", 0);
		friend.put("sFloat_1", 0);
		friend.put("bAction", action);
		friend.put("sSound_1", 1);
		friend.put("sVibrate_1", 1);
		app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
		YuxinFragmentTest.store(app, 1, code, code, name, "在吗");
		YuxinFragment.sharedChatAdapter.refresh();
		YuxinFragment.sharedChatAdapter.getView(0, null, new FrameLayout(app)).findViewById(R.id.front).performClick();
		PersonChatActivity chat = Robolectric.buildActivity(PersonChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return chat;
	}

	/** A finger on the chat's detail icon, and the detail it opens. */
	static PersonChatSettingActivity detail(PersonChatActivity chat) {
		assertTrue(SelectReTransmitActivityTest.fingerOn(chat.getWindow(), chat.findViewById(R.id.chat_iv_detail)));
		PersonChatSettingActivity detail = Robolectric.buildActivity(PersonChatSettingActivity.class,
				shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return detail;
	}

	/**
	 * The friend has no notices (bAction bit 5 clear), 声音 and 振动 off: a finger on the message switch sets it, reopened it
	 * shows on, and 单聊设置 opens 消息通知 with both on; turned off again, both are kept off.
	 */
	@Test
	public void messageSwitchIsKeptAndThenOpensTheNoticeSettings() throws Exception {
		PersonChatActivity chat = chat(app, 7126101L, "阿鲈", 0);
		ContentValues off = new ContentValues();
		off.put("sSound_1", 0);
		off.put("sVibrate_1", 0);
		app.getContentResolver().update(Friends.RecordFriend.CONTENT_URI, off, "lCode=?", new String[] {"7126101"});
		PersonChatSettingActivity detail = detail(chat);
		assertEquals(false, detail.notifySwitchIcon.getTag());
		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(detail.getWindow(), detail.findViewById(R.id.yuxin_danliao_xiaoxi_iv)));
		PersonChatActivityTest.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(true, detail.notifySwitchIcon.getTag());
		assertTrue(SelectReTransmitActivityTest.fingerOn(detail.getWindow(), detail.findViewById(R.id.app_iv_back)));
		assertTrue(detail.isFinishing());

		PersonChatSettingActivity again = detail(chat);
		assertEquals(true, again.notifySwitchIcon.getTag());
		assertTrue(server.received.contains(134479875));
		YuxinDanliaoSettingActivity notice = YuxinDanliaoSettingActivityTest.open(again);
		assertEquals(true, notice.soundButton.getTag());
		assertEquals(true, notice.vibrateButton.getTag());

		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(again.getWindow(), again.findViewById(R.id.yuxin_danliao_xiaoxi_iv)));
		PersonChatActivityTest.await(() -> Boolean.FALSE.equals(again.notifySwitchIcon.getTag()));
		// 单聊设置 opens only with the switch on: the columns 消息通知 reads
		assertEquals(0, ContentQuery.queryIntValue(app.getContentResolver(), Friends.RecordFriend.CONTENT_URI, "lCode=7126101", "sSound_1"));
		assertEquals(0, ContentQuery.queryIntValue(app.getContentResolver(), Friends.RecordFriend.CONTENT_URI, "lCode=7126101", "sVibrate_1"));
	}

	/**
	 * On the default display each row of the detail is reached and takes a finger, each switch lies within its row, here
	 * and on 消息通知, and a finger's drag moves the rows.
	 */
	@Test
	public void everyRowIsReachedAndEachSwitchStandsInItsRow() throws Exception {
		PersonChatSettingActivity detail = detail(chat(app, 7126102L, "阿鲂", 32));
		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(detail.getWindow(), detail.findViewById(R.id.yuxin_danliao_rlyt1)));	// 聊天置顶
		assertTrue(within(detail, R.id.yuxin_chat_cb_isclose, R.id.yuxin_danliao_rlyt1));
		ImageView top = detail.findViewById(R.id.yuxin_chat_cb_isclose);
		assertEquals(R.drawable.ic_set_allow_1, shadowOf(top.getDrawable()).getCreatedFromResId());

		YuxinDanliaoSettingActivity notice = YuxinDanliaoSettingActivityTest.open(detail);	// 单聊设置
		assertTrue(within(notice, R.id.yuxin_danliao_cb_sy, R.id.yuxin_danliao_rlyt1));
		assertTrue(within(notice, R.id.yuxin_danliao_cb_zd, R.id.yuxin_danliao_rlyt2));

		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(detail.getWindow(), detail.findViewById(R.id.yuxin_danliao_rlyt3)));	// 聊天背景
		StartAndLoginTest.next(detail, ChatBgSettingActivity.class);
		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(detail.getWindow(), detail.findViewById(R.id.rlyt_yuxin_clear)));
		assertNotNull(ShadowDialog.getLatestDialog());
		ShadowDialog.getLatestDialog().dismiss();
		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(detail.getWindow(), detail.findViewById(R.id.rlyt_yuxin_report)));
		StartAndLoginTest.next(detail, SeekReportOpenTypeActivity.class);

		// the message switch's words stand beside it in its row
		View message = detail.findViewById(R.id.yuxin_danliao_xiaoxi_iv);
		assertTrue(PersonChatActivityTest.shows((View) message.getParent(), "接收该好友的消息"));
		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(detail.getWindow(), message));
		PersonChatActivityTest.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(false, detail.notifySwitchIcon.getTag());

		// a finger drags the rows back down
		View report = detail.findViewById(R.id.rlyt_yuxin_report);
		int[] before = new int[2];
		report.getLocationInWindow(before);
		SelectReTransmitActivityTest.fingerDrags(detail.getWindow(), (View) report.getParent().getParent(), false);
		int[] after = new int[2];
		report.getLocationInWindow(after);
		assertTrue(after[1] > before[1]);
	}

	/** The switch lies within its row, on the screen. */
	private static boolean within(Activity screen, int switchId, int rowId) {
		return VisiableActivityTest.standsIn(screen.findViewById(rowId), screen.findViewById(switchId));
	}
}
