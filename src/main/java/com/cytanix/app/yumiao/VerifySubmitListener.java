/*
 * Confirm handler for the verification dialog that AddButtonListener shows. It validates the
 * entered text, then closes the dialog and asks the activity to add the contact chosen by the
 * latest tap. On a validation error the dialog stays open and a toast explains why.
 */
package com.cytanix.app.yumiao;

import android.text.TextUtils;
import android.view.View;

import com.cytanix.util.utils.DateUtils;

@SuppressWarnings("synthetic-access")
final class VerifySubmitListener implements View.OnClickListener {

	final AddButtonListener parent;

	VerifySubmitListener(AddButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		String inputText = parent.verifyDialog.getInputText();
		if (TextUtils.isEmpty(inputText)) {
			parent.owner.activity.toast("请输入内容");
		} else {

			// The limit of 30 applies to the display width that DateUtils computes, not to the
			// string length.
			if (DateUtils.getDisplayWidth(inputText) > 30) {
				parent.owner.activity.toast("验证信息字数限制为30字");
			} else {
				parent.verifyDialog.dismiss();
				// Uses the contact stored by AddButtonListener's latest tap, so the request goes
				// to the row that opened the dialog.
				parent.owner.activity.requestAddFriend(parent.contact.code, parent.verifyDialog.getInputText());
			}
		}
	}
}
