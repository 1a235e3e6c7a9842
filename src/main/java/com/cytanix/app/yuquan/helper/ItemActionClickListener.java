/*
 * Sends the item's listState to the controller's sendMessageAction with both extra arguments set
 * to 0, then closes the prompt dialog.
 */
package com.cytanix.app.yuquan.helper;

import android.view.View;

import com.cytanix.app.yuquan.YuquanCallback;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.widget.utils.PromptDialog;

final class ItemActionClickListener implements View.OnClickListener {

	final YuquanCallback controller;
	final Object item;
	final PromptDialog dialog;

	ItemActionClickListener(YuquanCallback controller, Object item, PromptDialog dialog) {
		this.controller = controller;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// item must be a ViewState. Any other type fails the cast with ClassCastException before
		// the dialog is dismissed.
		controller.sendMessageAction(((ViewState) item).listState, 0, 0);
		dialog.dismiss();
	}

}
