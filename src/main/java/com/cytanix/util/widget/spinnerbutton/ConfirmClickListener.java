/*
 * Handles the confirm button of the delete prompt: it removes the entry at the parent listener's
 * position from the adapter's list, refreshes the list and closes the dialog.
 */
package com.cytanix.util.widget.spinnerbutton;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class ConfirmClickListener implements View.OnClickListener {

	final DeleteClickListener parent;
	final PromptDialog dialog;
	
	ConfirmClickListener(DeleteClickListener parent, PromptDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		this.parent.adapter.items.remove(this.parent.position);
		// Without this call the ListView keeps showing the removed row.
		this.parent.adapter.notifyDataSetChanged();
		this.dialog.dismiss();
	}
	
}
