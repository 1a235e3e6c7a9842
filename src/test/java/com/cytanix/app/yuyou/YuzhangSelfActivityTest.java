package com.cytanix.app.yuyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/** My fish stamps, opened from my profile: the cached stamps per weekday, and the server's (none). */
@RunWith(RobolectricTestRunner.class)
public class YuzhangSelfActivityTest {

	private LoopbackServer server;
	private CytanixApplication app;

	@Before
	public void signedInWithCachedStamps() throws Exception {
		server = new LoopbackServer(0).start();
		app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setUserId(1001L);
		// signed in: the session key the login hands out
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		ContentResolver cr = app.getContentResolver();
		// Who stamped on which day: index 0 is Sunday, 1..6 Monday..Saturday.
		ContentValues me = new ContentValues();
		me.put("lCode", app.getAccountCode());
		me.put("sealArray", DateUtils.longsToBytes(new long[] {0, 2002L, 0, 3003L, 0, 0, 0, 0}));
		put(cr, Friends.MyInfo.CONTENT_URI, me, "lCode=" + app.getAccountCode());
		ContentValues player = new ContentValues();
		player.put("lcode", app.getAccountCode());
		player.put("strNickName", "我");
		put(cr, Friends.Player.CONTENT_URI, player, "lcode=" + app.getAccountCode());
		ContentValues show = new ContentValues();
		show.put("lPlayerCode", app.getAccountCode());
		show.put("iD1_4", 1);
		show.put("iD3_4", 2);
		put(cr, Friends.PlayerShow.CONTENT_URI, show, "lPlayerCode=" + app.getAccountCode());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void put(ContentResolver cr, Uri uri, ContentValues values, String where) {
		if (cr.update(uri, values, where, null) <= 0) {
			cr.insert(uri, values);
		}
	}

	private static YuzhangSelfActivity open() {
		// As OpenYuzhangListener opens it from my profile.
		return Robolectric.buildActivity(YuzhangSelfActivity.class,
				new Intent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
	}

	@Test
	public void offlineTheCachedStampsShowAndTheFailedLoadCloses() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		YuzhangSelfActivity stamps = open();
		ListView list = (ListView) stamps.findViewById(R.id.lv_main);
		assertEquals(2, list.getAdapter().getCount());
		View monday = list.getAdapter().getView(0, null, list);
		assertEquals("星期一", ((TextView) monday.findViewById(R.id.tv_weekday)).getText().toString());
		assertEquals("星期三", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_weekday)).getText().toString());

		// The stamper's head opens their profile.
		monday.findViewById(R.id.iv_head).performClick();
		Intent profile = shadowOf(stamps).getNextStartedActivity();
		assertEquals(2002L, profile.getLongExtra("account", 0));

		assertEquals("获取鱼章数据失败", ShadowToast.getTextOfLatestToast());
		assertTrue(stamps.isFinishing());
	}

	@Test
	public void theServersEmptyAnswerShowsTheEmptyPicture() throws Exception {
		YuzhangSelfActivity stamps = open();
		ListView list = (ListView) stamps.findViewById(R.id.lv_main);
		for (int i = 0; i < 600 && list.getVisibility() == View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(server.received.contains(134381590));
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, stamps.findViewById(R.id.iv_none).getVisibility());
	}
}
