package com.cytanix.app.circle.circlework.commonweal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Applying to join an organisation: the form's checks, then the application is sent. */
@RunWith(RobolectricTestRunner.class)
public class CircleWorkCommonwealApplyActivityTest {

	@Test
	public void formIsCheckedThenTheApplicationIsSent() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleWorkCommonwealApplyActivity.class)
				.putExtra("entity", 8L);
		CircleWorkCommonwealApplyActivity screen = Robolectric.buildActivity(CircleWorkCommonwealApplyActivity.class, intent)
				.setup().get();

		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("请输入验证申请", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.apply_et)).setText("我想加入");
		((EditText) screen.findViewById(R.id.apply_edit_name_et)).setText(" 张三 ");
		((EditText) screen.findViewById(R.id.apply_edit_phone_et)).setText("1380013800");
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("输入的手机号码位数不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		((EditText) screen.findViewById(R.id.apply_edit_phone_et)).setText("138 0013 8000");
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		// The stand-in's answer comes back on its own thread.
		for (int i = 0; i < 3000 && !screen.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aPhoneWithStarsIsRefusedWithAToast() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleWorkCommonwealApplyActivity.class)
				.putExtra("entity", 8L);
		CircleWorkCommonwealApplyActivity screen = Robolectric.buildActivity(CircleWorkCommonwealApplyActivity.class, intent)
				.setup().get();
		((EditText) screen.findViewById(R.id.apply_et)).setText("我想加入");
		((EditText) screen.findViewById(R.id.apply_edit_name_et)).setText("张三");
		((EditText) screen.findViewById(R.id.apply_edit_phone_et)).setText("138****8000");
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("输入的手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}
}
