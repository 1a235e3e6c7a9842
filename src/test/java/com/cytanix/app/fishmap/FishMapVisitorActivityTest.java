package com.cytanix.app.fishmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.common.views.MyViewPager;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.FishMapInfo;
import com.cytanix.util.struct.record2.FishmanRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/**
 * The fish map's record screen (job 47), opened from the map's record button: three paged lists
 * (harvest cards, treasures, fishmen) with a tab and indicator each. The server is a closed
 * loopback port, so only the stored rows can be paged in.
 */
@RunWith(RobolectricTestRunner.class)
public class FishMapVisitorActivityTest {

	private CytanixApplication app;

	@Before
	public void setUp() throws Exception {
		app = (CytanixApplication) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 2001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.setUserId(2001L);
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		app.testIp = "127.0.0.1:" + port;
	}

	private FishMapVisitorActivity open() {
		// as FishMapMainActivity opens it
		return Robolectric.buildActivity(FishMapVisitorActivity.class,
				new Intent(app, FishMapVisitorActivity.class)).setup().get();
	}

	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1500 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void recordTabsSwitchPagesAndIndicators() throws Exception {
		FishMapVisitorActivity screen = open();
		assertEquals("记录", ((TextView) screen.findViewById(R.id.app_tv_barname)).getText().toString());
		MyViewPager pager = (MyViewPager) screen.findViewById(R.id.vp_visitor);

		screen.findViewById(R.id.tv_net2).performClick();
		assertEquals(View.VISIBLE, screen.indicator2.getVisibility());
		assertEquals(View.GONE, screen.indicator1.getVisibility());
		// pages are ordered harvest, treasure, fishman
		assertEquals(2, pager.getCurrentItem());

		screen.findViewById(R.id.tv_net3).performClick();
		assertEquals(View.VISIBLE, screen.indicator3.getVisibility());
		assertEquals(View.GONE, screen.indicator2.getVisibility());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void storedFishmenArePagedInUntilNoneAreLeft() throws Exception {
		for (int i = 1; i <= 2; i++) {
			FishmanRecord record = new FishmanRecord();
			record.code = 7000L + i;
			record.fishman = 3000L + i;
			record.createTime = 1000 + i;
			record.createDate = "2026-12-1" + i + " 10:00:00";
			app.getContentResolver().insert(FishMapInfo.FishMapFishman.CONTENT_URI, record.toContentValues());
		}
		final FishMapVisitorActivity screen = open();
		// the first page waits for the server, which is not there
		assertEquals(0, screen.fishmanAdapter.getCount());

		// the list's footer asks for the next page from the local table
		screen.listView2.footerView.performClick();
		waitFor(() -> screen.fishmanAdapter.getCount() == 2);
		assertEquals(2, screen.fishmanAdapter.getCount());
		assertEquals(7002L, ((FishmanRecord) screen.fishmanAdapter.getItem(0)).code);

		// nothing more is stored: paging ends and the footer says so
		screen.listView2.footerView.performClick();
		waitFor(() -> screen.fishmanAdapter.loadedAll);
		assertTrue(screen.fishmanAdapter.loadedAll);
		assertEquals(2, screen.fishmanAdapter.getCount());
		assertEquals(View.VISIBLE, screen.listView2.noMoreView.getVisibility());
		assertFalse(screen.listView2.footerView.hasOnClickListeners());
	}
}
