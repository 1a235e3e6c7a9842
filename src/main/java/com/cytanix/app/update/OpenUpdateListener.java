/*
 * Confirm handler that opens UpdateManagerActivity with FLAG_ACTIVITY_BROUGHT_TO_FRONT and then
 * dismisses its prompt. The given context must be able to start activities.
 */
package com.cytanix.app.update;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class OpenUpdateListener implements View.OnClickListener {
	
	final Context context;
	final PromptDialog dialog;
	
	OpenUpdateListener(Context context, PromptDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		context.startActivity(new Intent(context, UpdateManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
		this.dialog.dismiss();
	}
	
}
