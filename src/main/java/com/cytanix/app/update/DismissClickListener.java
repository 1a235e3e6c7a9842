/*
 * Closes the given prompt dialog on click and does nothing else, for use as a cancel button.
 */
package com.cytanix.app.update;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class DismissClickListener implements View.OnClickListener {

	final PromptDialog dialog;
	
	DismissClickListener(PromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
