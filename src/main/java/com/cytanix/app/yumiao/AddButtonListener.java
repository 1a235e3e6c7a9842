/*
 * Handles taps on the action button of an SMS invite row. It looks up the tapped contact from the
 * position and section tags that SmsInviteAdapter stores on the button. Contacts with friend state
 * 0 get a verification dialog whose confirm goes through VerifySubmitListener. Contacts with state
 * 1 get an invite SMS.
 */
package com.cytanix.app.yumiao;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.PromptDialog;

@SuppressWarnings("synthetic-access")
final class AddButtonListener implements View.OnClickListener {

	/**
	 * Created on first use and kept for later taps, so every row shares one dialog.
	 */
	PromptDialog verifyDialog;
	/**
	 * The contact from the latest tap; VerifySubmitListener reads its code when the dialog is
	 * confirmed.
	 */
	Contact contact;
	final SmsInviteAdapter owner;

	AddButtonListener(SmsInviteAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// The row position is in the default tag and the section index is under the R.id.btn_click
		// key, both set on each bind by SmsInviteAdapter.getItemView.
		int pos = (Integer) view.getTag();
		int sec = (Integer) view.getTag(R.id.btn_click);
		contact = owner.getContact(sec, pos);
		if (contact.friendState == 0) {
			if (verifyDialog == null) {
				if (verifyDialog == null) {
					verifyDialog = new PromptDialog(owner.activity, 3);
					verifyDialog.setTitleText("验证申请");
					verifyDialog.setInputHint("请输入验证信息");
					verifyDialog.setConfirmListener(new VerifySubmitListener(this));
				} else {
					if (!verifyDialog.isShowing()) {
						verifyDialog.setInputText("");
						verifyDialog.show();
					}
				}
			} else {
				// A reused dialog gets its title and hint set again and its input cleared, so text
				// from an earlier contact does not carry over.
				if (!verifyDialog.isShowing()) {
					verifyDialog.setTitleText("验证申请");
					verifyDialog.setInputHint("请输入验证信息");
					verifyDialog.setInputText("");
					verifyDialog.show();
				}
			}
		} else if (contact.friendState == 1) {
			owner.sendInviteSms(contact);
		}
	}
}
