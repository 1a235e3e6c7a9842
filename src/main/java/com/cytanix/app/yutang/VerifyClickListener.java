/*
 * Checks the verify dialog's text before sending. Empty or over-wide text is rejected with a
 * toast; otherwise the dialog closes and operation 2, 11 starts.
 */
package com.cytanix.app.yutang;

import android.text.TextUtils;
import android.view.View;

import com.cytanix.util.utils.DateUtils;

/**
 * 验证请求单击事件监听
 * 
 */
final class VerifyClickListener implements View.OnClickListener {

	final YutangDetailActivity activity;

	VerifyClickListener(YutangDetailActivity yutangDetailActivity) {
		this.activity = yutangDetailActivity;
	}

	@Override
	public final void onClick(View v) {
		if (TextUtils.isEmpty(activity.verifyDialog.getInputText())) {
			activity.toast("请输入验证请求");
		} else {
			// Counted with DateUtils.getDisplayWidth, not String.length; over 30 is rejected and the
			// dialog stays open.
			if (DateUtils.getDisplayWidth(activity.verifyDialog.getInputText()) > 30) {
				activity.toast("验证信息字数限制为30字");
			} else {
				// The dialog is dismissed before the operation starts, and only on valid input.
				activity.verifyDialog.dismiss();
				activity.startNetaOperation(2, 11);
			}
		}
	}
}
