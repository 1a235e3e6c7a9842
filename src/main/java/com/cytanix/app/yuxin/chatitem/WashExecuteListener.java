/*
 * Confirm handler for the wash prompt. It starts CarWashTask with the owner, context and item held
 * by the parent listener, then dismisses the prompt.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class WashExecuteListener implements View.OnClickListener {
    final WashConfirmListener parent;
    final PromptDialog dialog;

	WashExecuteListener(WashConfirmListener parent, PromptDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

	@Override
    public final void onClick(View view) {
        new CarWashTask(parent.owner, parent.context, parent.item).execute();
        dialog.dismiss();
    }

}
