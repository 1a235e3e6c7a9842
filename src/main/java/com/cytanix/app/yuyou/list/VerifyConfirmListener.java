/*
 * Checks the typed verification message and, when it passes, closes the dialog and asks the
 * activity to send the request for the user last tapped.
 */
package com.cytanix.app.yuyou.list;

import android.view.View;

import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.StringHelper;

class VerifyConfirmListener implements View.OnClickListener {

	final VerifyClickListener2 parent;
	
	VerifyConfirmListener(VerifyClickListener2 parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		String message = parent.dialog.getInputText();
		if (StringHelper.isBlank(message)) {
			parent.adapter.activity.toastNow("请输入验证请求");
			return;
		}

		// Length is measured with getDisplayWidth, and anything over 30 is rejected with a toast
		// while the dialog stays open.
		int length = DateUtils.getDisplayWidth(message);
		if (length > 30) {
			parent.adapter.activity.toastNow("验证信息的字数限制为30个");
			return;
		}
		parent.dialog.dismiss();
		parent.adapter.activity.sendRequest(parent.item, message);
	}

}
