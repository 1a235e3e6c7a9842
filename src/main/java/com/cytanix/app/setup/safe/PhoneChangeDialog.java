package com.cytanix.app.setup.safe;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/**
 * Asks whether to change the bound phone number; confirming opens the screen that checks the new
 * number, with the current one as "oldphone".
 */
final class PhoneChangeDialog extends ConfirmDialog implements ConfirmDialog.OnConfirmClickListener {

	final SetupPhoneActivity activity;
	final String phoneNumber;

	PhoneChangeDialog(SetupPhoneActivity activity, String phoneNumber) {
		super(activity, 1);
		this.activity = activity;
		this.phoneNumber = phoneNumber;
		setMessage("当前手机号：" + phoneNumber);
		setConfirmText("更换手机号");
		setOnConfirmListener(this);
	}

	@Override
	public void OnConfirm(int type) {
		SetupVerificationActivity.start(activity, phoneNumber);
	}
}
