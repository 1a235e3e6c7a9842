package com.cytanix.app.setup.safe;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirm of "change the phone number?": sends the entered code (way 3). */
final class ModifyPhoneConfirmListener implements ConfirmDialog.OnConfirmClickListener {

	final SetupVerificationNumActivity activity;

	ModifyPhoneConfirmListener(SetupVerificationNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnConfirm(int type) {
		activity.submitCode(3, activity.flag, activity.codeEdit.getText().toString().trim());
	}
}
