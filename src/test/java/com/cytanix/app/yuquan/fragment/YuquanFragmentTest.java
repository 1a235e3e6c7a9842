package com.cytanix.app.yuquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.MainSimpleFragment;
import com.cytanix.app.R;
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
		home.findViewById(R.id.llyt_yuquan).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MainSimpleFragment tabs = (MainSimpleFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_cytanix);
		YuquanFragment circle = null;
		for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
			if (page instanceof YuquanFragment) {
				circle = (YuquanFragment) page;
			}
		}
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
}
