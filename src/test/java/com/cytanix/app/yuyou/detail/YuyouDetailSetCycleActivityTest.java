package com.cytanix.app.yuyou.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.R;
import com.cytanix.app.StartAndLoginTest;
import com.cytanix.app.yuquan.VisiableActivityTest;
import com.cytanix.app.yuquan.fragment.YuquanFragmentTest;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.app.yuyou.YuyouDetailActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.provider.tables.Friends;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/** 隐藏鱼榜动态, from a friend's profile's more menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")	// a window taller than the more menu's rows
public class YuyouDetailSetCycleActivityTest {

	private LoopbackServer server;
	private CytanixApplication app;
	private MainBaseActivity home;

	@Before
	public void logIn() throws Exception {
		app = (CytanixApplication) RuntimeEnvironment.getApplication();
		server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		home = YuquanFragmentTest.homeFromLauncher(server, "13800000001");
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		com.cytanix.app.message.SocketReceiveTest.stopConnection(app);
	}

	/** A friend whose chat sound is off and whose action byte holds another bit (32). */
	private void friend(long code) {
		ContentValues friend = new ContentValues();
		friend.put("lCode", code);
		friend.put("sTempFriend_1", 0);
		friend.put("sFloat_1", 0);
		friend.put("bAction", 32);
		friend.put("sSound_1", 0);
		app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
	}

	/** The friend's profile, as the app opens it, and its more menu's 隐藏鱼榜动态. */
	private YuyouDetailSetCycleActivity hideScreen(long code) throws Exception {
		YuyouNavigator.startYuyouDetail(home, code);
		YuyouDetailActivity profile = Robolectric.buildActivity(YuyouDetailActivity.class,
				StartAndLoginTest.next(home, YuyouDetailActivity.class)).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SelectReTransmitActivityTest.fingerOn(profile.getWindow(), profile.findViewById(R.id.app_iv_search)));
		ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_main);
		assertTrue(SelectReTransmitActivityTest.fingerOn(menu.getRootView(), menu.getChildAt(3)));
		PersonChatActivityTest.await(() -> shadowOf(profile).peekNextStartedActivity() != null);	// once the pressed look has shown
		return Robolectric.buildActivity(YuyouDetailSetCycleActivity.class,
				StartAndLoginTest.next(profile, YuyouDetailSetCycleActivity.class)).setup().visible().get();
	}

	private static boolean allowed(YuyouDetailSetCycleActivity screen, int icon) {
		return shadowOf(((ImageView) screen.findViewById(icon)).getDrawable()).getCreatedFromResId() == R.drawable.ic_set_allow_1;
	}

	private int action(long code) {
		return ContentQuery.queryIntValue(app.getContentResolver(), Friends.RecordFriend.CONTENT_URI, "lCode=" + code, "bAction");
	}

	/** A finger on the row's words; the answer's toast once the stand-in accepts. */
	private void tap(YuyouDetailSetCycleActivity screen, int row) throws Exception {
		int toasts = ShadowToast.shownToastCount();
		assertTrue(SelectReTransmitActivityTest.fingerOn(screen.getWindow(), screen.findViewById(row)));
		PersonChatActivityTest.await(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void secondTapUndoesTheFirstAndReopeningShowsTheLastSetting() throws Exception {
		long code = 7123001L;
		friend(code);
		YuyouDetailSetCycleActivity screen = hideScreen(code);
		assertTrue(allowed(screen, R.id.iv_send) && allowed(screen, R.id.iv_receive));
		tap(screen, R.id.rlyt_one);	// 对他隐身: not allowed
		assertEquals(34, action(code));
		tap(screen, R.id.rlyt_two);	// 对我隐身: not allowed, the first row's bit stays
		assertEquals(38, action(code));
		tap(screen, R.id.rlyt_one);	// 对他隐身 again: allowed
		assertEquals(36, action(code));
		screen.findViewById(R.id.app_iv_back).performClick();
		screen = hideScreen(code);
		assertTrue(allowed(screen, R.id.iv_send));
		assertTrue(!allowed(screen, R.id.iv_receive));
		// the chat's sound switch stays off
		assertEquals(0, ContentQuery.queryIntValue(app.getContentResolver(), Friends.RecordFriend.CONTENT_URI, "lCode=" + code, "sSound_1"));
	}

	@Test
	public void eachIconStandsInItsRow() throws Exception {
		friend(7123002L);
		YuyouDetailSetCycleActivity screen = hideScreen(7123002L);
		assertTrue(VisiableActivityTest.standsIn(screen.findViewById(R.id.rlyt_one), screen.findViewById(R.id.iv_send)));
		assertTrue(VisiableActivityTest.standsIn(screen.findViewById(R.id.rlyt_two), screen.findViewById(R.id.iv_receive)));
	}
}
