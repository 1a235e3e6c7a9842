/*
 * On click, passes false for this listener's key to YuquanImageActivity.setNoPrompt and then
 * dismisses the PromptDialog. ToggleCheckListener makes the same call with the checkbox state
 * instead.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.app.yuquan.helper.PromptDialog;

/**
 * 关闭对话框事件
 */
final class DialogDismissClickListener implements View.OnClickListener {
	final YuquanImageActivity activity;
	final PromptDialog dialog;
	final String key;

	/** 关闭窗口并保存设置 */
	DialogDismissClickListener(YuquanImageActivity activity, String key, PromptDialog dialog) {
		this.activity = activity;
		this.key = key;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		YuquanImageActivity.setNoPrompt(activity, key, false);
		dialog.dismiss();
	}
}
