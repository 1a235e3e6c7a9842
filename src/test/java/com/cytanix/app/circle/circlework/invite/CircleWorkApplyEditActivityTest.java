package com.cytanix.app.circle.circlework.invite;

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
import org.robolectric.shadows.ShadowToast;

/** Applying to join a work organisation, opened the way the organisation's detail screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class CircleWorkApplyEditActivityTest {

	@Test
	public void applyChecksNameAndPhoneThenSubmitsAndCloses() throws Exception {
		Intent intent = new Intent().putExtra("owner", 0).putExtra("company", 2228100L);
		CircleWorkApplyEditActivity screen = Robolectric.buildActivity(CircleWorkApplyEditActivity.class, intent).setup().get();

		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.apply_edit_name_et)).setText("王五");
		((EditText) screen.findViewById(R.id.apply_edit_phone_et)).setText("139 1234 567");
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("输入的手机号码位数不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		((EditText) screen.findViewById(R.id.apply_edit_phone_et)).setText("139 1234 5678");
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		for (int i = 0; i < 3000 && !screen.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(screen.isFinishing());
		assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
	}
}
