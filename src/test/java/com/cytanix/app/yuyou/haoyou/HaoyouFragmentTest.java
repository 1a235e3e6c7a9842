package com.cytanix.app.yuyou.haoyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.MainSimpleFragment;
import com.cytanix.app.R;
import com.cytanix.app.awawds.msg.AwardMsgActivityTest;
import com.cytanix.app.gift.GiftWalkListActivityTest;
import com.cytanix.app.yuquan.fragment.YuquanFragmentTest;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.data.ContactDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LoopbackServer;

/** The friends page, opened from the play menu's header (鱼邮). */
@RunWith(RobolectricTestRunner.class)
public class HaoyouFragmentTest {

	/** A stranger's friend request makes a new recommendation: the friends page shows its count whole, white on a ground it reads on. */
	@Test
	public void newRecommendationsCountReadsOnItsBadge() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			MainBaseActivity home = YuquanFragmentTest.homeFromLauncher(server, "13800000001");
			long me = app.getAccountCode();
			// a friend request (type 20) with the stranger's nickname (320) and sign (277)
			server.message(8201L, 2005L, me, 20, 0, LoopbackServer.field(320, "阿海"), LoopbackServer.field(277, "一起钓鱼"));
			server.notice(me, 0, 1);
			PersonChatActivityTest.await(() -> ContactDao.getRecommendUnreadCount(app) == 1);
			home.findViewById(R.id.llyt_bottomcenter).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			home.findViewById(R.id.ll_yuyou).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			MainSimpleFragment tabs = (MainSimpleFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_cytanix);
			assertTrue(tabs.getCurrentFragment() instanceof HaoyouFragment);
			BadgeView count = GiftWalkListActivityTest.find(tabs.getCurrentFragment().getView(), BadgeView.class);	// its one badge
			assertNotNull(count);
			assertTrue(count.isShown());
			assertEquals("1", count.getText().toString());
			assertTrue(count.getHeight() >= count.getTextSize());	// room for its digit, not a line
			assertTrue(AwardMsgActivityTest.contrast(count, count) >= 4.5);
		} finally {
			server.stop();
		}
	}
}
