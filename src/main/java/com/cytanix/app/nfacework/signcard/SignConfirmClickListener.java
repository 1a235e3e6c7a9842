/*
 * Confirm-button handler for the look dialog. It dismisses the dialog first and then starts a
 * TranspondRecordTask for the same button and params. The application context must be an AppCore,
 * since it is cast before the task is created.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.PromptDialog;

final class SignConfirmClickListener implements View.OnClickListener {

	final WorkLookItem host;
	private PromptDialog dialog;
	
	private Context context;
	private Button button;
	private AbstractEasyMap params;
	
	SignConfirmClickListener(WorkLookItem host, PromptDialog dialog, Context context, Button button, AbstractEasyMap params) {
		this.host = host;
		
		this.dialog = dialog;
		
		this.context = context;
		this.button = button;
		this.params = params;
	}

	@Override
	public final void onClick(View v) {
		
		dialog.dismiss();
		
		(new TranspondRecordTask(host, (AppCore) context.getApplicationContext(), button, params)).execute();
		
	}

}
