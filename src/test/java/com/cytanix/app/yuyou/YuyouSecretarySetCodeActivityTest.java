package com.cytanix.app.yuyou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A secretary sets a friend's one-time password, opened from the secretary settings screen. */
@RunWith(RobolectricTestRunner.class)
public class YuyouSecretarySetCodeActivityTest {

	@Test
	public void passwordMustBeSixDigitsBeforeItIsSent() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		YuyouSecretarySetCodeActivity screen = Robolectric.buildActivity(YuyouSecretarySetCodeActivity.class,
				new Intent().putExtra("code", 4242L)).setup().get();
		EditText input = (EditText) screen.findViewById(R.id.edtMiShuMima);

		screen.findViewById(R.id.app_iv_ok).performClick();
		assertEquals("请输入动态密码", ShadowToast.getTextOfLatestToast());
		input.setText("123");
		screen.findViewById(R.id.app_iv_ok).performClick();
		assertEquals("输入的动态密码必须是6位数字", ShadowToast.getTextOfLatestToast());
		input.setText("12345678");
		assertEquals("123456", input.getText().toString());
		assertEquals("动态密码不能超过6位数字", ShadowToast.getTextOfLatestToast());

		// Offline the request fails at once and the screen allows another try.
		screen.findViewById(R.id.app_iv_ok).performClick();
		assertEquals("密码设置失败!", ShadowToast.getTextOfLatestToast());
		assertEquals(false, screen.requesting);
	}
}
