/*
 * Click handler for a prompt dialog button that finishes the activity reached through the owning
 * refresh task's activity field, then dismisses the dialog.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class DismissAndFinishListener implements View.OnClickListener {

	private final RefreshStateTask owner;
	private final PromptDialog dialog;

	public DismissAndFinishListener(RefreshStateTask owner, PromptDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.activity.finish();
		dialog.dismiss();
	}
}
