/*
 * Handles the confirm button of an action PromptDialog. COMMENT opens YuquanImageCommentActivity
 * with the current cycle's message code, owner code and session. Every other kind goes, with its
 * data, to YuquanImageActivity.performAction.
 */
package com.cytanix.app.yuquan.image;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuquan.helper.PromptDialog;
import com.cytanix.app.yuquan.helper.PromptKind;

/**
 * 提示气泡的跳转监听器
 */
final class ActionDialogClickListener implements View.OnClickListener {
	final YuquanImageActivity activity;
	final PromptKind action;
	final PromptDialog dialog;
	final Object data;

	ActionDialogClickListener(YuquanImageActivity activity, PromptKind action, Object data,
			PromptDialog dialog) {
		this.activity = activity;
		this.action = action;
		this.data = data;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (action == PromptKind.COMMENT) {
			Intent intent = new Intent();
			intent.putExtra("messageCode", activity.fieldCycle.code);
			intent.putExtra("ownerCode", activity.fieldCycle.ownerCode);
			intent.putExtra("session", activity.fieldCycle.session);
			intent.setClass(activity, YuquanImageCommentActivity.class);
			activity.startActivity(intent);
		} else {
			YuquanImageActivity.performAction(activity, action, data);
		}
		// Runs after either branch, so the prompt closes whether the action opened a new screen or
		// was done in place.
		dialog.dismiss();
	}
}
