package com.cytanix.app.login.verify;

import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "No phone at hand" cancelled: the dialog closes and the screen stays. */
final class DialogNegativeListener implements View.OnClickListener {

    final AccountProtectActivity activity;
    final ConfirmDialog dialog;

    DialogNegativeListener(AccountProtectActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
