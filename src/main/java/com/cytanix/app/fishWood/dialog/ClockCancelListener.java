/*
 * Backs out of the confirm prompt by closing it and showing the clock dialog again, whose fields
 * still hold the typed weight and text.
 */
package com.cytanix.app.fishWood.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.util.widget.utils.PromptDialog;

final class ClockCancelListener implements OnClickListener {
	
	final ClockDialog dialog;
	final PromptDialog confirm;
	
	ClockCancelListener(ClockDialog dialog, PromptDialog confirm) {
		this.dialog = dialog;
		this.confirm = confirm;
	}
	
	@Override
	public final void onClick(View v) {
		confirm.dismiss();
		dialog.show();
	}
}
