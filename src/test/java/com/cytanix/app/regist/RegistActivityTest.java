package com.cytanix.app.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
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

import standin.LoopbackServer;

/**
 * Register from the login screen against the loopback stand-in typed into its server field: a number the server knows is refused, an empty
 * code is caught, the checked code opens the second step, an all-digit password is caught, and the created
 * account is saved for the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

	private LoopbackServer server;

	@Before
	public void startServer() throws Exception {
		server = new LoopbackServer(0).start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void await(Activity activity, java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
	}

	@Test
	public void registerFromLoginTwoStepsAndBackToLogin() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// the stand-in's address in the login screen's hidden server field, with no login first
		((EditText) login.findViewById(R.id.et_ip)).setText("127.0.0.1:" + server.getPort());
		login.findViewById(R.id.reg_tv_regist).performClick();
		Intent open = shadowOf(login).getNextStartedActivity();
		assertEquals(RegistActivity.class.getName(), open.getComponent().getClassName());
		RegistActivity reg = Robolectric.buildActivity(RegistActivity.class, open).setup().get();

		EditText phone = (EditText) reg.findViewById(R.id.register_phone_et);
		phone.setText("13800000002");
		assertEquals("138 0000 0002", phone.getText().toString());
		reg.findViewById(R.id.register_getCode_tv).performClick();
		final String known = reg.getString(R.string.reg_phone_had_regist);
		await(reg, () -> known.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.received.contains(LoopbackServer.REGISTER));
		assertEquals(known, ShadowToast.getTextOfLatestToast());

		reg.findViewById(R.id.app_register_ok).performClick();
		assertEquals(reg.getString(R.string.reg_checkcode_error), ShadowToast.getTextOfLatestToast());

		((EditText) reg.findViewById(R.id.register_checkcode_et)).setText("123456");
		((CheckBox) reg.findViewById(R.id.reg_cb_agree)).setChecked(true);
		reg.findViewById(R.id.app_register_ok).performClick();
		await(reg, () -> reg.findViewById(R.id.register_name_et) != null);
		assertEquals("13800000002", reg.getIntent().getStringExtra("phone"));
		assertEquals("+86", reg.getIntent().getStringExtra("addressNum"));

		((EditText) reg.findViewById(R.id.register_name_et)).setText("鱼友");
		((EditText) reg.findViewById(R.id.register_passwd_et)).setText("123456");
		((EditText) reg.findViewById(R.id.register_input_again_et)).setText("123456");
		clickOk(reg);
		TextView error = (TextView) reg.findViewById(R.id.reg_tv_error);
		assertEquals(reg.getString(R.string.reg_pwd_is_all_num), error.getText().toString());

		((EditText) reg.findViewById(R.id.register_passwd_et)).setText("abc123");
		((EditText) reg.findViewById(R.id.register_input_again_et)).setText("abc123");
		clickOk(reg);
		await(reg, () -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
		assertTrue(server.received.contains(98306));
		PromptDialog done = (PromptDialog) ShadowDialog.getLatestDialog();
		assertNotNull(done);
		done.findViewById(ViewIds.confirm).performClick();
		assertEquals("+86 13800000002",
				reg.getSharedPreferences("setting", 0).getString("lastLoginPhoneNumber", null));
		assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		assertTrue(reg.isFinishing());
	}

	@Test
	public void badNumberIsNotSentForTheCodeCheck() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_ip)).setText("127.0.0.1:" + server.getPort());
		login.findViewById(R.id.reg_tv_regist).performClick();
		RegistActivity reg = Robolectric.buildActivity(RegistActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

		((EditText) reg.findViewById(R.id.register_phone_et)).setText("1380000");
		((EditText) reg.findViewById(R.id.register_checkcode_et)).setText("123456");
		((CheckBox) reg.findViewById(R.id.reg_cb_agree)).setChecked(true);
		reg.findViewById(R.id.app_register_ok).performClick();
		assertEquals(reg.getString(R.string.reg_phone_format_iserror), ShadowToast.getTextOfLatestToast());
		await(reg, () -> server.received.contains(98307));
		assertFalse(server.received.contains(98307));
	}

	/** The second step's OK (the first step's stays in the container below it). */
	private static void clickOk(RegistActivity reg) {
		android.support.v4.app.Fragment top = reg.fragmentManager.getFragments().get(reg.fragmentManager.getFragments().size() - 1);
		top.getView().findViewById(R.id.app_register_ok).performClick();
	}
}
