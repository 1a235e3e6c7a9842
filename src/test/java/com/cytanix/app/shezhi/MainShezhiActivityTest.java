package com.cytanix.app.shezhi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.shezhi.xiaoxi.MessageReminderActivity;
import com.cytanix.util.data.FriendDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings: the rows open their screens, and the message reminder screen shows the stored switches. */
@RunWith(RobolectricTestRunner.class)
public class MainShezhiActivityTest {

	private CytanixApplication app;

	@Before
	public void signedIn() {
		app = (CytanixApplication) RuntimeEnvironment.getApplication();
		// Offline: no request leaves the test.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(123456L);
	}

	private static String nextScreen(MainShezhiActivity screen, int row) {
		screen.findViewById(row).performClick();
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void rowsOpenMessageAndPrivacySettings() {
		MainShezhiActivity screen = Robolectric.buildActivity(MainShezhiActivity.class).setup().get();
		assertEquals(MessageReminderActivity.class.getName(), nextScreen(screen, R.id.rl_xiaoxi));
		assertEquals(YufangPrivacyActivity.class.getName(), nextScreen(screen, R.id.rl_safe));
	}

	@Test
	public void reminderSwitchesFollowTheStoredFlags() {
		// bit 6 notifications, bit 4 sound prompt, bit 5 vibration (off)
		FriendDataHelper.setAttrib2(app, (short) (1 << 6 | 1 << 4));
		MessageReminderActivity screen = Robolectric.buildActivity(MessageReminderActivity.class).setup().get();
		assertEquals(Boolean.TRUE, screen.findViewById(R.id.iv_isallow_notify).getTag());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llyt_reminder).getVisibility());
		assertEquals(Boolean.TRUE, screen.findViewById(R.id.cb_notify_prompt).getTag());
		assertEquals(Boolean.FALSE, screen.findViewById(R.id.cb_notify_vibrate).getTag());

		// With notifications off the sub-switches are hidden.
		FriendDataHelper.setAttrib2(app, (short) (1 << 4));
		screen = Robolectric.buildActivity(MessageReminderActivity.class).setup().get();
		assertEquals(Boolean.FALSE, screen.findViewById(R.id.iv_isallow_notify).getTag());
		assertEquals(View.GONE, screen.findViewById(R.id.llyt_reminder).getVisibility());
	}

	@Test
	public void privacySwitchesFollowTheStoredFlags() {
		// bAttrib: bit 1 phone search on, bit 2 strangers' view off, bit 0 contact match on.
		FriendDataHelper.setAttrib(app, (byte) 0x03);
		// sAttrib2: bit 2 verification on, bit 9 set hides the sign, bits 0-1 clear: anyone may add me to groups.
		FriendDataHelper.setAttrib2(app, (short) (1 << 2 | 1 << 9));
		YufangPrivacyActivity screen = Robolectric.buildActivity(YufangPrivacyActivity.class).setup().get();
		assertEquals(Boolean.TRUE, screen.findViewById(R.id.iv_isallow_phone).getTag());
		assertEquals(Boolean.FALSE, screen.findViewById(R.id.iv_isallow_cycle).getTag());
		assertEquals(Boolean.TRUE, screen.findViewById(R.id.iv_isallow_tongxunlu).getTag());
		assertEquals(Boolean.TRUE, screen.findViewById(R.id.iv_isallow_mycheck).getTag());
		assertEquals(Boolean.FALSE, screen.findViewById(R.id.iv_isallow_sign).getTag());
		assertEquals("允许任何人加我进群", ((TextView) screen.findViewById(R.id.tv_name_goqun)).getText().toString());
	}
}
