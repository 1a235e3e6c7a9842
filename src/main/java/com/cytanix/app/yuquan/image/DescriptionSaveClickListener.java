/*
 * Saves the text of an InputDialog as the description of the picture that
 * YuquanImageBrowserActivity is showing.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.app.yuquan.helper.InputDialog;

import java.util.HashMap;

/**
 * 编辑描述
 */
final class DescriptionSaveClickListener implements View.OnClickListener {
	final YuquanImageBrowserActivity activity;
	final InputDialog dialog;

	/** 编辑描述监听器 */
	DescriptionSaveClickListener(YuquanImageBrowserActivity activity, InputDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		((HashMap) activity.rawPics.get(activity.currentPosition)).put("des", dialog.getText());
		activity.desView.setText(dialog.getText());
		dialog.dismiss();
	}
}
