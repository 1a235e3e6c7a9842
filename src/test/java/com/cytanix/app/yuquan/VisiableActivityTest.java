package com.cytanix.app.yuquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.R;
import com.cytanix.app.yuquan.fragment.YuquanFragmentTest;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.provider.tables.Friends;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/** The circle's 对他隐身 / 对我隐身 screen for a friend, opened by a plain intent (nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class VisiableActivityTest {

	private static VisiableActivity open(MainBaseActivity home, long code) {
		return Robolectric.buildActivity(VisiableActivity.class, new Intent(home, VisiableActivity.class).putExtra("code", code))
				.setup().visible().get();
	}

	private static int icon(VisiableActivity screen) {
		return shadowOf(((ImageView) screen.findViewById(R.id.iv_hide_me)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void hideMeIsKeptOnReopening() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			MainBaseActivity home = YuquanFragmentTest.homeFromLauncher(server, "13800000001");
			ContentValues friend = new ContentValues();	// his chat sound is off
			friend.put("lCode", 7123101L);
			friend.put("sTempFriend_1", 0);
			friend.put("sFloat_1", 0);
			friend.put("bAction", 0);
			friend.put("sSound_1", 0);
			app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
			VisiableActivity screen = open(home, 7123101L);
			assertEquals(R.drawable.ic_set_allow_1, icon(screen));
			assertTrue(SelectReTransmitActivityTest.fingerOn(screen.getWindow(), screen.findViewById(R.id.rl_hide_me)));
			PersonChatActivityTest.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(R.drawable.ic_set_notallow_1, icon(screen));
			screen.findViewById(R.id.iv_back).performClick();
			assertTrue(screen.isFinishing());
			assertEquals(R.drawable.ic_set_notallow_1, icon(open(home, 7123101L)));
			assertEquals(0, ContentQuery.queryIntValue(app.getContentResolver(), Friends.RecordFriend.CONTENT_URI, "lCode=7123101", "sSound_1"));
		} finally {
			server.stop();
			com.cytanix.app.message.SocketReceiveTest.stopConnection(app);
		}
	}

	/** Whether the part shown of a control lies within the part shown of its row. */
	public static boolean standsIn(View row, View control) {
		Rect rowBox = new Rect();
		Rect box = new Rect();
		return row.getGlobalVisibleRect(rowBox) && control.getGlobalVisibleRect(box) && rowBox.contains(box);
	}

	/** On the phone, each icon lies within the row of its words, the row the code pairs it with. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void eachIconStandsInItsRow() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			VisiableActivity screen = open(YuquanFragmentTest.homeFromLauncher(server, "13800000001"), 7126301L);
			assertTrue(standsIn(screen.findViewById(R.id.rl_hide_him), screen.findViewById(R.id.iv_hide_him)));
			assertTrue(standsIn(screen.findViewById(R.id.rl_hide_me), screen.findViewById(R.id.iv_hide_me)));
		} finally {
			server.stop();
			com.cytanix.app.message.SocketReceiveTest.stopConnection(app);
		}
	}
}
