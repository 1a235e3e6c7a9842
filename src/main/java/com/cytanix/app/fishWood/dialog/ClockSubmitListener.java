/*
 * Completes the clock flow once the confirm prompt is accepted. It closes the prompt and hands the
 * stored weight and the trimmed message from the hidden clock dialog to that dialog's listener.
 */
package com.cytanix.app.fishWood.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.util.widget.utils.PromptDialog;

final class ClockSubmitListener implements OnClickListener {
	
	final ClockDialog dialog;
	final PromptDialog confirm;
	final int weight;
	
	ClockSubmitListener(ClockDialog dialog, PromptDialog confirm, int weight) {
		this.dialog = dialog;
		this.confirm = confirm;
		this.weight = weight;
	}
	
	@Override
	public final void onClick(View v) {
		confirm.dismiss();
		String info = dialog.et_content.getText().toString().trim();
		dialog.listener.onSubmit(weight, info);
	}
}
