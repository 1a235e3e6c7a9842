/*
 * Forwards a chosen dialog action for one list item to the adapter's host, then closes the dialog
 * that offered the choice.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.widget.utils.PromptDialog;

final class ChooseDialogClickListener implements View.OnClickListener {

    final YuquanCommonAdapter adapter;
    final Object object;
    final int actionMode;

    ChooseDialogClickListener(YuquanCommonAdapter adapter, Object object, int actionMode, PromptDialog dialog) {
        this.adapter = adapter;
        this.object = object;
        this.actionMode = actionMode;
        this.dialog = dialog;
    }

	@Override
    public void onClick(View v) {
        // The object must be a ViewState or this cast throws; its listState and this listener's
        // actionMode go to the host with a zero long argument.
        adapter.host.sendMessageAction(((ViewState) object).listState, 0L, actionMode);
        dialog.dismiss();
    }

	final PromptDialog dialog;

}
