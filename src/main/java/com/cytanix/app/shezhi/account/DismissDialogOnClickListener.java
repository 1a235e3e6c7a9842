/*
 * Dismisses the PromptDialog passed in at construction when the bound view is clicked, with no
 * other effect on ChangePasswordActivity.
 */
package com.cytanix.app.shezhi.account;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class DismissDialogOnClickListener implements View.OnClickListener {

    final ChangePasswordActivity activity;
    final PromptDialog dialog;

    DismissDialogOnClickListener(ChangePasswordActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
