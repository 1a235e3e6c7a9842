package com.cytanix.app.yuyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.awawds.msg.AwardMsgActivityTest;
import com.cytanix.app.message.ConnectionManager;
import com.cytanix.app.yuquan.PersonActivity;
import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.app.yuyou.cloud.YuyouCloudDetailActivity;
import com.cytanix.app.yuyou.cloud.YuyouCloudNarrateActivity;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.provider.tables.Friends;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import standin.LoopbackServer;

/** Profiles of a friend and of a stranger, opened as YuyouNavigator.startYuyouDetail opens them. */
@RunWith(RobolectricTestRunner.class)
public class YuyouDetailActivityTest {

	private static Intent profileOf(long code) {
		return new Intent().putExtra("account", code).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")	// a window taller than the more menu's rows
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

		// the more menu's rows: their words read on the rows' grounds, the last row's too
		shadowOf(Looper.getMainLooper()).idle();
		profile.findViewById(R.id.app_iv_search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_main);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			assertTrue(AwardMsgActivityTest.contrast((TextView) row.findViewById(R.id.tv_name), row) >= 4.5);
		}
		// no row reads 菜单, and a finger beside the rows closes the menu
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View room = popup.getContentView();
		java.util.ArrayList<View> named = new java.util.ArrayList<View>();
		room.findViewsWithText(named, "菜单", View.FIND_VIEWS_WITH_TEXT);
		assertTrue(named.isEmpty());
		View window = room.getRootView();	// halfway from the last row to the window's foot
		SelectReTransmitActivityTest.fingerAt(window, window.getWidth() / 2f, (menu.getChildAt(menu.getChildCount() - 1).getBottom() + window.getHeight()) / 2f);
		assertFalse(popup.isShowing());

		profile.findViewById(R.id.btn_submit).performClick();
		Intent chat = shadowOf(profile).getNextStartedActivity();
		assertEquals(PersonChatActivity.class.getName(), chat.getComponent().getClassName());
		ChatParams params = (ChatParams) chat.getSerializableExtra("ChatParams");
		assertEquals(4242L, params.lSenderCode);
		assertEquals(1, params.sSession);
		assertTrue(profile.isFinishing());
	}

	/** The more menu's 加入黑名单, confirmed and accepted, turns the row to 解除黑名单, and that back; the circle bits stay. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")	// a window taller than the more menu's rows
	public void blacklistRowTogglesAndLeavesTheCircleBits() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setUserId(1001L);
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			ContentValues friend = new ContentValues();
			friend.put("lCode", 4244L);
			friend.put("sTempFriend_1", 0);
			friend.put("sFloat_1", 0);
			friend.put("bAction", 2);	// a circle bit, as SetCycleTask keeps it
			if (app.getContentResolver().update(Friends.RecordFriend.CONTENT_URI, friend, "lCode=4244", null) <= 0) {
				app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
			}
			YuyouDetailActivity profile = Robolectric.buildActivity(YuyouDetailActivity.class, profileOf(4244L)).setup().visible().get();
			shadowOf(Looper.getMainLooper()).idle();
			String[] rows = { "加入黑名单", "解除黑名单", "加入黑名单" };
			String[] toasts = { "加入黑名单成功", "解除黑名单成功" };
			for (int i = 0; i < rows.length; i++) {
				assertTrue(SelectReTransmitActivityTest.fingerOn(profile.getWindow(), profile.findViewById(R.id.app_iv_search)));
				ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_main);
				View row = menu.getChildAt(4);
				assertEquals(rows[i], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
				if (i == toasts.length) {
					break;
				}
				assertTrue(SelectReTransmitActivityTest.fingerOn(row.getRootView(), row));
				if (i == 0) {	// adding asks first; the list's tap runs once the pressed look has shown
					PersonChatActivityTest.await(() -> ShadowDialog.getLatestDialog() != null);
					Dialog ask = ShadowDialog.getLatestDialog();
					assertTrue(SelectReTransmitActivityTest.fingerOn(ask.getWindow(), ask.findViewById(ViewIds.confirm)));
				}
				String toast = toasts[i];
				PersonChatActivityTest.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
				assertEquals(toast, ShadowToast.getTextOfLatestToast());
				assertEquals(2, ContentQuery.queryIntValue(app.getContentResolver(), Friends.RecordFriend.CONTENT_URI, "lCode=4244", "bAction") & ~1);
			}
		} finally {
			server.stop();
		}
	}

	/** The app-state broadcast a failed receive sends leaves an open profile open while memory is ordinary. */
	@Test
	public void appStateBroadcastLeavesTheProfileOpen() {
		YuyouDetailActivity profile = Robolectric.buildActivity(YuyouDetailActivity.class, profileOf(4243L)).setup().get();
		System.gc();	// ordinary memory: the suite's earlier tests may leave half the heap in garbage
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

	/** One's own picture cloud, from the profile's cloud row: the bottom row opens the narration of the server's grid, each row summed. */
	@Test
	public void ownCloudsNarrationShowsTheServersNumbersAndTheirSums() throws Exception {
		ByteBuffer grid = ByteBuffer.allocate(84).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 1; i <= 21; i++) grid.putInt(i);
		LoopbackServer server = new LoopbackServer(0).answerBytes(32778, 288, grid.array()).start();
		try {
			CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setUserId(1001L);
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			YuyouDetailActivity profile = Robolectric.buildActivity(YuyouDetailActivity.class, profileOf(1001L)).setup().get();
			profile.findViewById(R.id.rlyt_cloud).performClick();
			YuyouCloudDetailActivity cloud = Robolectric.buildActivity(YuyouCloudDetailActivity.class,
					shadowOf(profile).getNextStartedActivity()).setup().visible().get();
			TextView level = null;   // the card drawn from the server's answer
			for (int i = 0; i < 400 && (level == null || !level.getText().toString().endsWith("级")); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
				level = (TextView) cloud.findViewById(R.id.tv_level);
			}
			cloud.toggleBars();   // two taps on the picture: the bars hide, then show with the bottom row
			cloud.toggleBars();
			cloud.findViewById(R.id.llyt_bottom).performClick();
			YuyouCloudNarrateActivity narrate = Robolectric.buildActivity(YuyouCloudNarrateActivity.class,
					shadowOf(cloud).getNextStartedActivity()).setup().get();
			assertEquals("1人", ((TextView) narrate.findViewById(R.id.tv_give_1)).getText().toString());
			assertEquals("21个", ((TextView) narrate.findViewById(R.id.tv_entity_7)).getText().toString());
			assertEquals(" ： 28人", ((TextView) narrate.findViewById(R.id.tv_give)).getText().toString());
			assertEquals(" ： 77人", ((TextView) narrate.findViewById(R.id.tv_get)).getText().toString());
			assertEquals(" ： 126个商户", ((TextView) narrate.findViewById(R.id.tv_entity)).getText().toString());
		} finally {
			server.stop();
		}
	}
}
