/*
 * Handles a click on a row's delete icon: it builds a PromptDialog that asks whether to delete the
 * account at the stored position, and attaches a ConfirmClickListener that performs the removal.
 */
package com.cytanix.util.widget.spinnerbutton;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class DeleteClickListener implements View.OnClickListener {

	final DropDownAdapter adapter;
	/**
	 * The row index is fixed when getView creates this listener.
	 */
	final int position;
	
	DeleteClickListener(DropDownAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		final PromptDialog dialog = new PromptDialog(this.adapter.context, 1);
		dialog.setScaledContentText("是否删除帐号" + this.adapter.items.get(position));
		dialog.setConfirmListener(new ConfirmClickListener(this, dialog));
	}
}
