package com.cytanix.app.yuzai;

import static com.cytanix.app.yuxin.PersonChatActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.MainSimpleFragment;
import com.cytanix.app.R;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.provider.BaseProvider;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LoopbackServer;

/** The fish-kid page, opened from the play menu: the kids the sync gives show their pages, and a kid takes a feed. */
@RunWith(RobolectricTestRunner.class)
public class YuzaiFragmentTest {

	/** A kid as the sync lists it (ParseBlock, little-endian): code, kind in the flag bits, width and status, fed, name. */
	private static byte[] kid(long code, int kind, int status, int fed, int width, String name) {
		return ByteBuffer.allocate(144).order(ByteOrder.LITTLE_ENDIAN).putLong(code).put((byte) (kind << 1)).put(new byte[15])
				.putInt(width | status << 24).putInt(fed).put(new byte[16])
				.put(Arrays.copyOf(name.getBytes(StandardCharsets.UTF_8), 28)).array();
	}

	private static void idle() throws InterruptedException {
		Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The user signed in, the play tab's menu item 轶栽 tapped: the fish-kid page. */
	private static YuzaiFragment open(LoopbackServer server, long user) throws InterruptedException {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(user);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), user);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		MainBaseActivity home = Robolectric.buildActivity(MainBaseActivity.class,
				new Intent().putExtra("notify", false)).setup().get();
		idle();
		home.findViewById(R.id.llyt_bottomcenter).performClick();
		idle();
		MainSimpleFragment main = (MainSimpleFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_cytanix);
		ListView menu = (ListView) home.findViewById(R.id.yuxi_master_fragment_llyt_list);
		String title = home.getString(R.string.yuxi_yuzai);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (title.equals(menu.getAdapter().getItem(i))) {
				shadowOf(menu).performItemClick(i);
			}
		}
		idle();
		return (YuzaiFragment) main.getCurrentFragment();
	}

	/**
	 * A new user, with no kids on the server: the page shows its guide (the sync's end saves its base). The sync's
	 * answer waits for the page's balance request (134381590, 4 at offset 48), whose AccountService sets the app
	 * offline as it is made, so the sync's success sets it online after that, in either order of the two threads.
	 */
	@Test
	public void aNewUserSeesTheGuide() throws Exception {
		LoopbackServer server = new LoopbackServer(0).holdUntil(0x08028007, 134381590, 4).start();
		try {
			YuzaiFragment page = open(server, 5302L);
			await(() -> page.orderPager != null && page.orderPager.isShown());
			assertTrue(page.orderPager != null && page.orderPager.isShown());
			assertEquals(View.GONE, page.pullView.getVisibility());
		} finally {
			server.stop();
		}
	}

	/** The only kid goes while the app is offline: the more button, still shown over the empty list, opens nothing. */
	@Test
	public void theMoreButtonOverAnEmptiedListOpensNothing() throws Exception {
		LoopbackServer server = new LoopbackServer(0).answerBytes(0x08028007, 18, kid(0x10003L, 1, 0, 3, 10, "小绿"))
				.answerInts(0x08028007, 313, 0, 35, 1).start();
		try {
			YuzaiFragment page = open(server, 5303L);
			await(() -> page.adapter.getCount() == 1 && page.adapter.getFragment(0) != null
					&& page.adapter.getFragment(0).getView() != null);
			((CytanixApplication) page.activity.application).setOnline(false);
			GiftDao.deleteGift(page.activity.application, 0x10003L);
			await(() -> page.adapter.getCount() == 0);
			View more = page.rootView.findViewById(R.id.app_iv_search);
			assertTrue(more.isShown());
			more.performClick();
			assertNull(page.getCurrentDetail());
		} finally {
			server.stop();
		}
	}

	@Test
	public void syncedKidsShowTheirPagesAndAKidTakesAFeed() throws Exception {
		// the sync (0x08028007) lists a growing public kid (kind 1, 3 of 10 fed) and a dead private one (kind 2, status 2)
		LoopbackServer server = new LoopbackServer(0).answerBytes(0x08028007, 18, kid(0x10001L, 1, 0, 3, 10, "小红"),
				kid(0x10002L, 2, 2, 4, 10, "小蓝")).answerInts(0x08028007, 313, 0, 35, 1).start();
		try {
			YuzaiFragment page = open(server, 5301L);
			// the sync stores its kids one at a time: the clock runs past the page's 1000 ms reload throttle
			await(() -> page.adapter.getCount() == 2 && page.adapter.getFragment(1) != null
					&& page.adapter.getFragment(1).getView() != null);

			// each kid has a page of the pager
			View publicKid = page.adapter.getFragment(0).getView();
			assertSame(page.viewPager, publicKid.getParent());
			assertEquals("小红", ((TextView) publicKid.findViewById(R.id.tv_pet)).getText().toString());
			assertEquals("3/10", ((TextView) publicKid.findViewById(R.id.tv_scale)).getText().toString());
			View privateKid = page.adapter.getFragment(1).getView();
			assertEquals("小蓝", ((TextView) privateKid.findViewById(R.id.tv_pet)).getText().toString());
			assertEquals("领养虽易，抚养不易，且埋且珍惜。", ((TextView) privateKid.findViewById(R.id.tv_zangli)).getText().toString());

			// an empty amount leaves the button at 取消: the panel closes and nothing is fed
			publicKid.findViewById(R.id.view_feed).performClick();
			EditText amount = (EditText) publicKid.findViewById(R.id.et_num);
			amount.setText("");
			TextView ok = (TextView) publicKid.findViewById(R.id.btn_ok);
			assertEquals("取消", ok.getText().toString());
			ok.performClick();
			assertEquals(View.GONE, publicKid.findViewById(R.id.view_after).getVisibility());
			publicKid.findViewById(R.id.view_feed).performClick();
			amount.setText("5");
			assertEquals("确定", ok.getText().toString());
			assertFalse(server.received.contains(134840322));
			ok.performClick();
			for (int i = 0; i < 500 && !server.received.contains(134840322); i++) {
				idle();
			}
			assertTrue(server.received.contains(134840322));
		} finally {
			server.stop();
		}
	}
}
