package com.cytanix.app.yuquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.MainSimpleFragment;
import com.cytanix.app.R;
import com.cytanix.app.StartAndLoginTest;
import com.cytanix.app.message.SocketReceiveTest;
import com.cytanix.app.yuquan.publishwords.PublishWordsActivity;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.CyclesProvider;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.struct.ledger2.MessageStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.LoopbackServer;

/**
 * The circle tab of the home screen lists the stored posts and its menu opens the publish screen
 * for a plain circle post.
 */
@RunWith(RobolectricTestRunner.class)
public class YuquanFragmentTest {

	private static final long ME = 123456L;

	@Test
	public void circleTabListsStoredPostsAndOpensPublishing() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		// Offline: every server request of the startup answers "no network" at once.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(ME);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", ME);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(CyclesProvider.class, Cycles.AUTHORITY);
		for (int i = 1; i <= 2; i++) {
			MessageStruct post = new MessageStruct();
			post.code = 9000L + i;
			post.ownerCode = 7L;
			post.type = 129;
			post.content = "第" + i + "条鱼圈";
			post.time = 1700000000 + i;
			CycleDatabase.saveCycle(app, post);
		}

		// As AppstartActivity opens the home screen, then the circle tab of its bottom bar.
		MainBaseActivity home = Robolectric.buildActivity(MainBaseActivity.class,
				new Intent().putExtra("notify", false)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		YuquanFragment circle = circleTab(home);
		assertTrue(circle != null);
		// The first page is read on the adapter's worker thread and handed to the list.
		for (int i = 0; i < 3000 && circle.listAdapter.getCount() < 2; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, circle.listAdapter.getCount());
		for (int i = 0; i < 2; i++) {
			assertTrue(circle.listAdapter.getView(i, null, circle.listView) != null);
		}

		circle.rootView.findViewById(R.id.app_iv_search).performClick();
		circle.popupWindow.getContentView().findViewById(R.id.rlyt_publish).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(PublishWordsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(129, next.getIntExtra("type", 0));
	}

	/**
	 * Logged in from the launcher with the server stand-in: a post of another user that the server holds for
	 * the user shows in the open circle tab from the user's notice alone (received, stored, put in the list).
	 */
	@Test
	public void aPostOfAnotherUserShowsFromTheNotice() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			StartAndLoginTest.bindService();
			Activity login = StartAndLoginTest.openLoginFromLauncher();
			StartAndLoginTest.login(server, login, "13800000001", "secret");
			await(() -> server.heartbeats > 0);
			YuquanFragment circle = circleTab(StartAndLoginTest.homeFromGuide(login));
			// type 400, session 144, package 5: a post as YuquanMessenger.sendTopicMsg sends one; its text in field 9
			server.post(8021L, 2002L, app.getAccountCode(), 400 | 144 << 12 | 5 << 20, 8, LoopbackServer.field(9, "今早钓了三条鲫鱼"));
			server.notice(app.getAccountCode(), 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);
			assertEquals(1, circle.listAdapter.getCount());
			View row = circle.listAdapter.getView(0, null, circle.listView);
			assertEquals("今早钓了三条鲫鱼", ((TextView) ((ViewGroup) row.findViewById(R.id.colltv_showmore)).getChildAt(0)).getText().toString());
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/** Opens the circle tab from the home screen's bottom bar and returns its page. */
	private static YuquanFragment circleTab(MainBaseActivity home) {
		home.findViewById(R.id.llyt_yuquan).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MainSimpleFragment tabs = (MainSimpleFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_cytanix);
		YuquanFragment circle = null;
		for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
			circle = page instanceof YuquanFragment ? (YuquanFragment) page : circle;
		}
		return circle;
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}
}
