package com.cytanix.app.yuyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.ConnectionManager;
import com.cytanix.app.yuquan.PersonActivity;
import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.app.yuyou.cloud.YuyouCloudDetailActivity;
import com.cytanix.util.chat.params.ChatParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Profiles of a friend and of a stranger, opened as YuyouNavigator.startYuyouDetail opens them. */
@RunWith(RobolectricTestRunner.class)
public class YuyouDetailActivityTest {

	private static Intent profileOf(long code) {
		return new Intent().putExtra("account", code).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	@Test
	public void profileOpensCirclePageCloudAndChat() {
		YuyouDetailActivity profile = Robolectric.buildActivity(YuyouDetailActivity.class, profileOf(4242L)).setup().get();

		profile.findViewById(R.id.rlyt_photo).performClick();
		Intent circle = shadowOf(profile).getNextStartedActivity();
		assertEquals(PersonActivity.class.getName(), circle.getComponent().getClassName());
		assertEquals(4242L, circle.getLongExtra("userCode", 0));
		assertTrue(circle.getBooleanExtra("intentfromyuyou", false));

		profile.findViewById(R.id.rlyt_cloud).performClick();
		Intent cloud = shadowOf(profile).getNextStartedActivity();
		assertEquals(YuyouCloudDetailActivity.class.getName(), cloud.getComponent().getClassName());
		assertEquals(4242L, cloud.getLongExtra("code", 0));

		profile.findViewById(R.id.btn_submit).performClick();
		Intent chat = shadowOf(profile).getNextStartedActivity();
		assertEquals(PersonChatActivity.class.getName(), chat.getComponent().getClassName());
		ChatParams params = (ChatParams) chat.getSerializableExtra("ChatParams");
		assertEquals(4242L, params.lSenderCode);
		assertEquals(1, params.sSession);
		assertTrue(profile.isFinishing());
	}

	/** The app-state broadcast a failed receive sends leaves an open profile open while memory is ordinary. */
	@Test
	public void appStateBroadcastLeavesTheProfileOpen() {
		YuyouDetailActivity profile = Robolectric.buildActivity(YuyouDetailActivity.class, profileOf(4243L)).setup().get();
		ConnectionManager.sendAppStateBroadcast((CytanixApplication) RuntimeEnvironment.getApplication());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(profile.isFinishing());
	}

	@Test
	public void strangersProfileOpensTheirCirclePage() {
		YuyouDetailGeneralActivity profile = Robolectric.buildActivity(YuyouDetailGeneralActivity.class,
				profileOf(5151L).putExtra("type", 2)).setup().get();
		profile.findViewById(R.id.rlyt_photo).performClick();
		Intent circle = shadowOf(profile).getNextStartedActivity();
		assertEquals(PersonActivity.class.getName(), circle.getComponent().getClassName());
		assertEquals(5151L, circle.getLongExtra("userCode", 0));
		profile.findViewById(R.id.app_iv_back).performClick();
		assertTrue(profile.isFinishing());
	}

	@Test
	public void profileWithoutAccountCloses() {
		YuyouDetailActivity profile = Robolectric.buildActivity(YuyouDetailActivity.class, new Intent()).setup().get();
		assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
		assertTrue(profile.isFinishing());
	}
}
