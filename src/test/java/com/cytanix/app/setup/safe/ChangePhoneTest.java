package com.cytanix.app.setup.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Safety settings: the bound phone, then the new number, then the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

	@Test
	public void phoneRowThenNewNumberThenCode() {
		SetupSafeActivity safe = Robolectric.buildActivity(SetupSafeActivity.class).setup().get();
		safe.findViewById(R.id.setup_phone_llyt).performClick();
		Intent next = shadowOf(safe).getNextStartedActivity();
		assertEquals(SetupPhoneActivity.class.getName(), next.getComponent().getClassName());

		SetupPhoneActivity phone = Robolectric.buildActivity(SetupPhoneActivity.class, next).setup().get();
		CytanixMap reply = new CytanixMap();
		reply.put(4, "+8613800000000");
		new PhoneListCallback(phone).callbackProcess(0, reply);
		phone.findViewById(R.id.setup_phone_change_tv).performClick();
		((PhoneChangeDialog) ShadowDialog.getLatestDialog()).OnConfirm(1);
		next = shadowOf(phone).getNextStartedActivity();
		assertEquals(SetupVerificationActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("+8613800000000", next.getStringExtra("oldphone"));

		SetupVerificationActivity verify = Robolectric.buildActivity(SetupVerificationActivity.class, next).setup().get();
		EditText number = (EditText) verify.findViewById(R.id.setup_verification_phone_et);
		number.setText("1390000");
		verify.findViewById(R.id.app_common_bar_right_tv).performClick();
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

		new VerificationSubmitCallback(verify, "+8613900000000", "+8613800000000").callbackProcess(0, null);
		next = shadowOf(verify).getNextStartedActivity();
		assertEquals(SetupVerificationNumActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("flag", -1));
		assertTrue(verify.isFinishing());

		SetupVerificationNumActivity code = Robolectric.buildActivity(SetupVerificationNumActivity.class, next).setup().get();
		code.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals(code.getString(R.string.register_checkCode_noput), ShadowToast.getTextOfLatestToast());
		new VerificationCodeCallback(code, 3).callbackProcess(0, null);
		assertTrue(code.isFinishing());
	}

	@Test
	public void placeRowOpensThePlacePicker() {
		SetupVerificationActivity verify = Robolectric.buildActivity(SetupVerificationActivity.class,
				new Intent().putExtra("oldphone", "+8613800000000")).setup().get();
		verify.findViewById(R.id.setup_verification_place).performClick();
		Intent next = shadowOf(verify).getNextStartedActivity();
		assertEquals(SetupSelectPlaceActivity.class.getName(), next.getComponent().getClassName());
	}
}
