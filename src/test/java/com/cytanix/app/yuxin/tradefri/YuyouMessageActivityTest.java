package com.cytanix.app.yuxin.tradefri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.SocketReceiveTest;
import com.cytanix.app.yuquan.fragment.YuquanFragmentTest;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.app.yuxin.YuxinFragment;
import com.cytanix.app.yuyou.YuyouDetailGeneralActivity;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.struct.message3.ProfileRecord;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/** The friend-message inbox: requests with their kind and state, a finger on a row's words opens the sender, 同意 answers each kind, clearing empties it. */
@RunWith(RobolectricTestRunner.class)
public class YuyouMessageActivityTest {

	@Test
	public void listsTheKindsAndClears() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(1001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 1001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.getContentResolver().delete(Chat.FriendMessage.CONTENT_URI, null, null);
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

		inbox.findViewById(R.id.app_iv_search).performClick();
		ShadowDialog.getLatestDialog().findViewById(com.cytanix.util.ViewIds.confirm).performClick();
		// The list reloads at most once a second.
		for (int i = 0; i < 300 && list.getAdapter().getCount() > 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertEquals(0, list.getAdapter().getCount());
	}

	/**
	 * Logged in from the launcher, a friend request (type 20) and a hoard request (type 13, kind 1) arrive and the
	 * messages tab opens the inbox: a finger on a row's words opens the sender, and each 同意 sends its own answer.
	 */
	@Test
	public void agreeAnswersEachRequestAndTheWordsOpenTheSender() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			YuquanFragmentTest.homeFromLauncher(server, "13800000001");
			long me = app.getAccountCode();
			server.message(7129150L, 7129101L, me, 20, 0, LoopbackServer.field(320, "阿海"));
			server.message(7129151L, 7129102L, me, 13, 0, LoopbackServer.field(45, new byte[] {1}));
			server.notice(me, 0, 1);
			PersonChatActivityTest.await(() -> row(app, "鱼友消息") != null);
			row(app, "鱼友消息").findViewById(R.id.front).performClick();
			YuyouMessageActivity inbox = Robolectric.buildActivity(YuyouMessageActivity.class,
					shadowOf(app).getNextStartedActivity()).setup().get();
			ListView list = (ListView) inbox.findViewById(R.id.systemmessageactivity_content_lv);
			PersonChatActivityTest.await(() -> shown(list, "好友请求") != null && shown(list, "囤友消息") != null);

			assertTrue(SelectReTransmitActivityTest.fingerOn(inbox.getWindow(), shown(list, "好友请求").findViewById(R.id.tv_content)));
			Intent sender = shadowOf(inbox).getNextStartedActivity();
			assertEquals(YuyouDetailGeneralActivity.class.getName(), sender.getComponent().getClassName());
			assertEquals(7129101L, sender.getLongExtra("account", 0));

			assertTrue(SelectReTransmitActivityTest.fingerOn(inbox.getWindow(), shown(list, "好友请求").findViewById(R.id.btn_agree)));
			PersonChatActivityTest.await(() -> "已同意请求".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("已同意请求", ShadowToast.getTextOfLatestToast());
			// the accept (134479874) went out, no hoard answer (268697613, bit 28 off on the wire); the row shows it agreed
			assertTrue(server.received.contains(134479874));
			assertFalse(server.received.contains(262157));
			PersonChatActivityTest.await(() -> "已同意".equals(((TextView) shown(list, "好友请求").findViewById(R.id.tv_state)).getText().toString()));
			assertTrue(shown(list, "好友请求").findViewById(R.id.tv_state).isShown());

			assertTrue(SelectReTransmitActivityTest.fingerOn(inbox.getWindow(), shown(list, "囤友消息").findViewById(R.id.btn_agree)));
			PersonChatActivityTest.await(() -> "您同意了囤友请求".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("您同意了囤友请求", ShadowToast.getTextOfLatestToast());
			assertTrue(server.received.contains(262157));
			// with the row's kind (field 45)
			assertTrue(server.kinds.contains(1));
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/** The messages tab's row with that title. */
	private static View row(CytanixApplication app, String title) {
		for (int i = 0; YuxinFragment.sharedChatAdapter != null && i < YuxinFragment.sharedChatAdapter.getCount(); i++) {
			View row = YuxinFragment.sharedChatAdapter.getView(i, null, new FrameLayout(app));
			if (title.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	/** The inbox's row of that kind as the list shows it. */
	private static View shown(ListView list, String kind) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (kind.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_type)).getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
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
