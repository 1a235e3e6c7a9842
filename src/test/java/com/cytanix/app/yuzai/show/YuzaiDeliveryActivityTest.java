package com.cytanix.app.yuzai.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The delivery address of a grown fish kid, opened as its detail page's delivery button opens it:
 * an incomplete address is refused, a complete one is shown back for confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class YuzaiDeliveryActivityTest {

	@Test
	public void addressNeedsAreaAndValidFieldsBeforeConfirming() {
		YuzaiDeliveryActivity form = Robolectric.buildActivity(YuzaiDeliveryActivity.class,
				new Intent().putExtra("code", 777L)).setup().get();
		form.findViewById(R.id.btn_ok).performClick();
		assertEquals("收货地址有误或不完整", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.et_name)).setText("张三");
		((EditText) form.findViewById(R.id.et_jiedao)).setText("人民路一百号");
		((EditText) form.findViewById(R.id.et_tel)).setText("13812345678");
		((EditText) form.findViewById(R.id.et_youbian)).setText("523000");

		// The area comes back from the area picker the row opens.
		form.findViewById(R.id.rlyt_diqu).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		assertEquals(YuzaiDeliveryAddressActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(form).receiveResult(pick, 808, new Intent().putExtra("info", "广东东莞"));

		form.findViewById(R.id.btn_ok).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm instanceof DeliveryDialog && confirm.isShowing());
		assertEquals("广东东莞人民路一百号", ((TextView) confirm.findViewById(R.id.tv_address)).getText().toString());
		assertEquals("523000", ((TextView) confirm.findViewById(R.id.tv_area)).getText().toString());
	}

	@Test
	public void anErasedFieldIsRefusedAgain() {
		YuzaiDeliveryActivity form = Robolectric.buildActivity(YuzaiDeliveryActivity.class,
				new Intent().putExtra("code", 778L)).setup().get();
		((EditText) form.findViewById(R.id.et_name)).setText("张三");
		((EditText) form.findViewById(R.id.et_jiedao)).setText("人民路一百号");
		((EditText) form.findViewById(R.id.et_tel)).setText("13812345678");
		((EditText) form.findViewById(R.id.et_youbian)).setText("523000");
		form.findViewById(R.id.rlyt_diqu).performClick();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 808, new Intent().putExtra("info", "广东东莞"));

		// The phone number is typed and then erased before confirming.
		((EditText) form.findViewById(R.id.et_tel)).setText("");
		form.findViewById(R.id.btn_ok).performClick();
		assertEquals("收货地址有误或不完整", ShadowToast.getTextOfLatestToast());
		assertTrue(!(ShadowDialog.getLatestDialog() instanceof DeliveryDialog));
	}

	@Test
	public void aPostcodeWithALetterIsRefusedAndOneWithALeadingZeroKeptWhole() {
		YuzaiDeliveryActivity form = Robolectric.buildActivity(YuzaiDeliveryActivity.class,
				new Intent().putExtra("code", 779L)).setup().get();
		((EditText) form.findViewById(R.id.et_name)).setText("张三");
		((EditText) form.findViewById(R.id.et_jiedao)).setText("人民路一百号");
		((EditText) form.findViewById(R.id.et_tel)).setText("13812345678");
		((EditText) form.findViewById(R.id.et_youbian)).setText("01000a");
		form.findViewById(R.id.rlyt_diqu).performClick();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 808, new Intent().putExtra("info", "北京"));

		form.findViewById(R.id.btn_ok).performClick();
		assertEquals("收货地址有误或不完整", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_youbian)).setText("010000");
		form.findViewById(R.id.btn_ok).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("010000", ((TextView) confirm.findViewById(R.id.tv_area)).getText().toString());
	}

	@Test
	public void missingFishCodeCloses() {
		YuzaiDeliveryActivity form = Robolectric.buildActivity(YuzaiDeliveryActivity.class, new Intent()).setup().get();
		assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
	}
}
