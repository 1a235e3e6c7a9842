/*
 * Retry button of the failed-refresh prompt. It starts operation (1, 2) on the task's activity,
 * then closes the prompt.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class RetryClickListener implements View.OnClickListener {
	final PromptDialog dialog;
	final RefreshStateTask task;
	RetryClickListener(RefreshStateTask task, PromptDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		task.activity.startNetaOperation(1, 2);
		dialog.dismiss();
	}
}
