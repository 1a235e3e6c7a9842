/*
 * Click handler for a prompt dialog entry. It passes the item's listState, the message id and the
 * index to the adapter owner's sendMessageAction, then dismisses the dialog.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.model.ViewState;

final class ItemActionClickListener implements View.OnClickListener {
	final YuquanBaseAdapter fragment;
	final Object item;
	final long messageId;
	final com.cytanix.util.widget.utils.PromptDialog dialog;
	final int index;
	ItemActionClickListener(YuquanBaseAdapter fragment, Object item, long messageId, int index, com.cytanix.util.widget.utils.PromptDialog dialog) {
		this.fragment = fragment;
		this.item = item;
		this.messageId = messageId;
		this.index = index;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// item must be a ViewState; any other object fails the cast before the dialog can be
		// dismissed.
		fragment.owner.sendMessageAction(((ViewState) item).listState, messageId, index);
		dialog.dismiss();
	}
}
