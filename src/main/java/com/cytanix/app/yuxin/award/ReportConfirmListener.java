/*
 * On confirm, starts AwardSubmitTask with the values held by the originating ReportClickListener,
 * then closes the prompt.
 */
package com.cytanix.app.yuxin.award;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class ReportConfirmListener implements View.OnClickListener {
	
	final ReportClickListener listener;
	final PromptDialog dialog;
	
	ReportConfirmListener(ReportClickListener listener, PromptDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		new AwardSubmitTask(listener.dialog.activity, listener.group, listener.scale, listener.surplusFish, listener.session, listener.button).execute();
		dialog.dismiss();
	}

}
