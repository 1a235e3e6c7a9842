package com.cytanix.app.setup.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.StartAndLoginTest;
import com.cytanix.app.chat.setting.PersonChatSetActivity;
import com.cytanix.app.group.select.GroupCreatSelectActivity;
import com.cytanix.app.message.SocketReceiveTest;
import com.cytanix.app.navigate.NavActivity;
import com.cytanix.app.setup.security.SetupPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/**
 * Logged in from the launcher, the user is no visitor: account security opens the password screen, and a
 * person chat's settings open the group-creation picker, which stays open (nothing in the tree opens either
 * settings screen: plain intents).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityAfterLoginTest {

	@Test
	public void aLoggedInUserChangesThePasswordAndCreatesGroups() throws Exception {
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			StartAndLoginTest.bindService();
			Activity login = StartAndLoginTest.openLoginFromLauncher();
			StartAndLoginTest.login(server, login, "13800000001", "secret");
			StartAndLoginTest.next(login, NavActivity.class);

			SetupSafeActivity safe = Robolectric.buildActivity(SetupSafeActivity.class).setup().get();
			safe.findViewById(R.id.setup_account_security_llyt).performClick();
			StartAndLoginTest.next(safe, SetupPasswordActivity.class);

			PersonChatSetActivity set = Robolectric.buildActivity(PersonChatSetActivity.class,
					new Intent().putExtra("code", 4004L)).setup().get();
			set.findViewById(R.id.chat_add_iv).performClick();
			Intent pick = StartAndLoginTest.next(set, GroupCreatSelectActivity.class);
			assertEquals(4004L, pick.getLongExtra("code", 0));
			assertFalse(Robolectric.buildActivity(GroupCreatSelectActivity.class, pick).setup().get().isFinishing());
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection((CytanixApplication) RuntimeEnvironment.getApplication());
		}
	}

	/** A one-letter new password is refused as too short, not as holding a space. */
	@Test
	public void aOneLetterNewPasswordIsTooShort() {
		SetupPasswordActivity screen = Robolectric.buildActivity(SetupPasswordActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.setup_password_original_et)).setText("secret");
		((EditText) screen.findViewById(R.id.setup_password_new_et)).setText("a");
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("密码长度不对", ShadowToast.getTextOfLatestToast());
	}
}
