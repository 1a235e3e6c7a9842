/*
 * Holds the target member code and the open dialog for a transfer; on click it queues a
 * TransferTask, which reads the activity, code and dialog back from this object.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class TransferClickListener implements View.OnClickListener {
	
	final YubaMgrSelectActivityBySingle activity;
	final long code;
	final PromptDialog dialog;
	
	TransferClickListener(YubaMgrSelectActivityBySingle activity, long code, PromptDialog dialog) {
		this.activity = activity;
		this.code = code;
		this.dialog = dialog;
	}


	@Override
	public final void onClick(View v) {
		activity.startNet(2, new TransferTask(this));
	}
}
