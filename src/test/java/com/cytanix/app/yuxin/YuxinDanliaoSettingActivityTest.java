package com.cytanix.app.yuxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.SocketReceiveTest;
import com.cytanix.app.yuquan.fragment.YuquanFragmentTest;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.provider.tables.Friends;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/** A friend chat's 消息通知 (its detail → 单聊设置): the sound switch is kept where the screen reads it. */
@RunWith(RobolectricTestRunner.class)
public class YuxinDanliaoSettingActivityTest {

	private static final long FRIEND = 7323001L;

	/** Sound and vibrate on; a tap on 声音 turns sound off, and reopened, the screen shows sound off and vibrate still on. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")	// on the default display the members' grid pushes 单聊设置 below the window
	public void soundTapKeepsTheVibrateSwitch() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		try {
			YuquanFragmentTest.homeFromLauncher(server, "13800000001");	// the message tab lists the chat below
			ContentValues friend = new ContentValues();	// a friend with notices (bAction bit 5), sound and vibrate on
			friend.put("lCode", FRIEND);
			friend.put("strNote", "阿鳊");
			friend.put("sTempFriend_1", 0);
			friend.put("sFloat_1", 0);
			friend.put("bAction", 32);
			friend.put("sSound_1", 1);
			friend.put("sVibrate_1", 1);
			app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
			YuxinFragmentTest.store(app, 1, FRIEND, FRIEND, "阿鳊", "在吗");
			YuxinFragment.sharedChatAdapter.refresh();
			YuxinFragment.sharedChatAdapter.getView(0, null, new FrameLayout(app)).findViewById(R.id.front).performClick();
			PersonChatActivity chat = Robolectric.buildActivity(PersonChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(SelectReTransmitActivityTest.fingerOn(chat.getWindow(), chat.findViewById(R.id.chat_iv_detail)));
			PersonChatSettingActivity detail = Robolectric.buildActivity(PersonChatSettingActivity.class,
					shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();

			YuxinDanliaoSettingActivity notice = open(detail);
			assertEquals(true, notice.soundButton.getTag());
			assertEquals(true, notice.vibrateButton.getTag());
			assertTrue(SelectReTransmitActivityTest.fingerOn(notice.getWindow(), notice.findViewById(R.id.yuxin_danliao_rlyt1)));
			PersonChatActivityTest.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
			assertEquals(false, notice.soundButton.getTag());
			assertTrue(SelectReTransmitActivityTest.fingerOn(notice.getWindow(), notice.findViewById(R.id.app_iv_back)));
			assertTrue(notice.isFinishing());

			YuxinDanliaoSettingActivity again = open(detail);
			assertEquals(false, again.soundButton.getTag());
			assertEquals(true, again.vibrateButton.getTag());
			assertEquals(0, ContentQuery.queryIntValue(app.getContentResolver(), Friends.RecordFriend.CONTENT_URI, "lCode=" + FRIEND, "sSound_1"));
			assertEquals(1, ContentQuery.queryIntValue(app.getContentResolver(), Friends.RecordFriend.CONTENT_URI, "lCode=" + FRIEND, "sVibrate_1"));
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/** A finger on the detail's 单聊设置, and the 消息通知 screen it opens. */
	private static YuxinDanliaoSettingActivity open(Activity detail) {
		assertTrue(SelectReTransmitActivityTest.fingerOn(detail.getWindow(), detail.findViewById(R.id.yuxin_danliao_rlyt2)));
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(YuxinDanliaoSettingActivity.class.getName(), next.getComponent().getClassName());
		YuxinDanliaoSettingActivity notice = Robolectric.buildActivity(YuxinDanliaoSettingActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return notice;
	}
}
