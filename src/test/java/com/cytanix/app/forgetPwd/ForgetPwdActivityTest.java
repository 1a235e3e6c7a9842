package com.cytanix.app.forgetPwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.login.LoginActivity;
import com.cytanix.util.ViewIds;
import com.cytanix.util.widget.utils.PromptDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.LoopbackServer;

/**
 * Forgotten password from the login screen against the loopback stand-in typed into its server field: a short number and a missing code are
 * caught, the code is requested and checked, mismatching passwords are caught, and the reset saves the phone for the
 * next login.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

	private LoopbackServer server;

	@Before
	public void startServer() throws Exception {
		server = new LoopbackServer(0).start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 600 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private static void tapOk(ForgetPwdActivity act) {
		java.util.List<Fragment> steps = act.fragmentManager.getFragments();
		steps.get(steps.size() - 1).getView().findViewById(R.id.app_register_ok).performClick();
	}

	@Test
	public void codeThenNewPasswordThenLogin() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// the stand-in's address in the login screen's hidden server field, with no login first
		((EditText) login.findViewById(R.id.et_ip)).setText("127.0.0.1:" + server.getPort());
		login.findViewById(R.id.tv_gepwd).performClick();
		Intent open = shadowOf(login).getNextStartedActivity();
		assertEquals(ForgetPwdActivity.class.getName(), open.getComponent().getClassName());
		ForgetPwdActivity act = Robolectric.buildActivity(ForgetPwdActivity.class, open).setup().get();

		EditText phone = (EditText) act.findViewById(R.id.register_phone_et);
		phone.setText("1380000");
		act.findViewById(R.id.register_getCode_tv).performClick();
		assertEquals(act.getString(R.string.reg_phone_format_iserror), ShadowToast.getTextOfLatestToast());
		assertTrue(server.received.isEmpty());

		phone.setText("13800000003");
		act.findViewById(R.id.register_getCode_tv).performClick();
		await(() -> "已发验证码到该手机，请查收".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已发验证码到该手机，请查收", ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(98307), server.received.get(0));

		tapOk(act);
		assertEquals("未填写验证码", ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.register_checkcode_et)).setText("123456");
		tapOk(act);
		await(() -> act.findViewById(R.id.forgetpwd_tv_error) != null);
		assertEquals("+86", act.getIntent().getStringExtra("addressNum"));

		((EditText) act.findViewById(R.id.register_passwd_et)).setText("abc123");
		((EditText) act.findViewById(R.id.register_input_again_et)).setText("abc124");
		tapOk(act);
		assertEquals(act.getString(R.string.reg_password_not_match),
				((TextView) act.findViewById(R.id.forgetpwd_tv_error)).getText().toString());

		((EditText) act.findViewById(R.id.register_input_again_et)).setText("abc123");
		tapOk(act);
		await(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
		assertTrue(server.received.contains(98317));
		ShadowDialog.getLatestDialog().findViewById(ViewIds.confirm).performClick();
		assertEquals("+8613800000003", act.getSharedPreferences("setting", 0).getString("lastLoginPhoneNumber", null));
		assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertTrue(act.isFinishing());
	}
}
