package com.cytanix.app.yuxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
	@Config(qualifiers = "w360dp-h640dp-xhdpi")	// a phone's display; PersonChatSettingActivityTest reaches the detail's rows on the default one
	public void soundTapKeepsTheVibrateSwitch() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		try {
			YuquanFragmentTest.homeFromLauncher(server, "13800000001");	// the message tab lists the chat below
			// a friend with notices (bAction bit 5), sound and vibrate on
			PersonChatSettingActivity detail = PersonChatSettingActivityTest.detail(PersonChatSettingActivityTest.chat(app, FRIEND, "阿鳊", 32));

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

	/** A finger on the detail's 单聊设置 (scrolled to), and the 消息通知 screen it opens. */
	static YuxinDanliaoSettingActivity open(Activity detail) {
		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(detail.getWindow(), detail.findViewById(R.id.yuxin_danliao_rlyt2)));
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(YuxinDanliaoSettingActivity.class.getName(), next.getComponent().getClassName());
		YuxinDanliaoSettingActivity notice = Robolectric.buildActivity(YuxinDanliaoSettingActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return notice;
	}
}
