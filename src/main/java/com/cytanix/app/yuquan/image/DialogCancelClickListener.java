/*
 * Closes the description InputDialog without saving. Unlike DescriptionSaveClickListener, it
 * leaves rawPics and desView unchanged.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.app.yuquan.helper.InputDialog;

/**
 * 编辑描述
 */
final class DialogCancelClickListener implements View.OnClickListener {
	final YuquanImageBrowserActivity activity;
	final InputDialog dialog;

	/** 编辑描述监听器 */
	DialogCancelClickListener(YuquanImageBrowserActivity activity, InputDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
