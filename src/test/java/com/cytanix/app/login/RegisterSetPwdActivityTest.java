package com.cytanix.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register from the safety settings: the checked phone code opens the nickname and password step, then home. */
@RunWith(RobolectricTestRunner.class)
public class RegisterSetPwdActivityTest {

	@Test
	public void codeThenPasswordThenHome() {
		Intent fromSettings = new Intent().putExtra("goFrom", "SetupActivity");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, fromSettings).setup().get();
		register.phone = "13800000000";
		new RegisterCallback(register, "1234").callbackProcess(0, null);
		Intent next = shadowOf(register).getNextStartedActivity();
		assertEquals(RegisterSetPwdActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("+86", next.getStringExtra("areaCode"));
		assertEquals("13800000000", next.getStringExtra("phoneNum"));
		assertEquals("1234", next.getStringExtra("checkCode"));

		RegisterSetPwdActivity setPwd = Robolectric.buildActivity(RegisterSetPwdActivity.class, next).setup().get();
		EditText nick = (EditText) setPwd.findViewById(R.id.setpwd_nickName_et);
		EditText pwd = (EditText) setPwd.findViewById(R.id.setpwd_setPwd_et);
		nick.setText("一二三四五六七八九");
		assertEquals("一二三四五六七八", nick.getText().toString());
		pwd.setText("12345");
		setPwd.findViewById(R.id.register_complete_btn).performClick();
		assertEquals("密码长度6~16之间，请重新输入", ShadowToast.getTextOfLatestToast());

		pwd.setText("123456");
		setPwd.findViewById(R.id.register_complete_btn).performClick();
		new SetPwdCallback(setPwd).callbackProcess(0, null);
		new PhoneRegisterCallback(setPwd).callbackProcess(0, null);
		Intent home = shadowOf(setPwd).getNextStartedActivity();
		assertEquals(MainBaseActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("RegisterSetPwdActivity", home.getStringExtra("comeFrom"));
		assertTrue(setPwd.isFinishing());
	}
}
