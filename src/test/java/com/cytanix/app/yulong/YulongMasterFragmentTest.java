package com.cytanix.app.yulong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.MainSimpleFragment;
import com.cytanix.app.R;
import com.cytanix.app.yuquan.publishwords.PublishFireworkActivity;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.LoopbackServer;

/** The home screen's basket tab, which opens on the account pages while no fish is kept: the last page's recycling. */
@RunWith(RobolectricTestRunner.class)
public class YulongMasterFragmentTest {

	@Test
	public void qiyuRecyclesAndShowsTheWeight() throws Exception {
		// the recycle request (0x08088033) answers 2500 in field 300
		LoopbackServer server = new LoopbackServer(0).answer(0x08088033, 300, 2500L).start();
		try {
			CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
			app.setUserId(5201L);
			AppStateManager.saveCurrentAccount(app, app.getPackageName(), 5201L);
			BaseProvider.notifyChanged(app, app.getPackageName());
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			// As AppstartActivity opens the home screen.
			MainBaseActivity home = Robolectric.buildActivity(MainBaseActivity.class,
					new Intent().putExtra("notify", false)).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			home.findViewById(R.id.llyt_yulong).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			YulongMasterFragment basket = (YulongMasterFragment) ((MainSimpleFragment) home.getSupportFragmentManager()
					.findFragmentById(R.id.main_cytanix)).getCurrentFragment();
			YulongZhangyuFragment account = (YulongZhangyuFragment) basket.currentFragment;
			((ViewPager) account.getView().findViewById(R.id.vp_main)).setCurrentItem(4, false);
			shadowOf(Looper.getMainLooper()).idle();
			account.qiyuFragment.submitButton.performClick();
			TextView desc = account.qiyuFragment.descText;
			for (int i = 0; i < 500 && !"本次回收2g鱼".equals(desc.getText().toString()); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("本次回收2g鱼", desc.getText().toString());
			assertTrue(server.received.contains(0x08088033));
		} finally {
			server.stop();
		}
	}

	/** The account pages' five-elements page opens firework publishing, whose face panel opens under the title field; two faces tapped there go into the title in order, and publishing sends it. */
	@Test
	public void wuxingOpensFireworkPublishingAndItsFaces() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
			app.setUserId(5201L);
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			MainBaseActivity home = Robolectric.buildActivity(MainBaseActivity.class,
					new Intent().putExtra("notify", false)).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			home.findViewById(R.id.llyt_yulong).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			YulongZhangyuFragment account = (YulongZhangyuFragment) ((YulongMasterFragment) ((MainSimpleFragment) home
					.getSupportFragmentManager().findFragmentById(R.id.main_cytanix)).getCurrentFragment()).currentFragment;
			((ViewPager) account.getView().findViewById(R.id.vp_main)).setCurrentItem(1, false);
			shadowOf(Looper.getMainLooper()).idle();
			account.wuxingFragment.rootView.findViewById(R.id.tlyt_item4).performClick();
			Intent open = shadowOf(home).getNextStartedActivity();
			assertEquals(PublishFireworkActivity.class.getName(), open.getComponent().getClassName());
			PublishFireworkActivity publish = Robolectric.buildActivity(PublishFireworkActivity.class, open).setup().get();
			android.view.ViewGroup faces = (android.view.ViewGroup) publish.findViewById(R.id.chat_llyt_chattype);
			assertFalse(faces.isShown());
			publish.findViewById(R.id.iv_expression).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertTrue(faces.isShown() && faces.getChildCount() == 1 && faces.getHeight() == faces.getLayoutParams().height);
			PersonChatActivityTest.tap(faces, 0);
			PersonChatActivityTest.tap(faces, 1);
			TextView title = (TextView) publish.findViewById(R.id.et_publish_firework);
			assertEquals("[微笑][大笑]", title.getText().toString());
			Thread.sleep(1100);
			publish.findViewById(R.id.app_iv_search).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
			PersonChatActivityTest.await(() -> server.texts.contains("[微笑][大笑]"));
			assertTrue(server.texts.contains("[微笑][大笑]"));
		} finally {
			server.stop();
		}
	}
}
