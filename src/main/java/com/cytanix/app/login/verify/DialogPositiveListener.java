package com.cytanix.app.login.verify;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** "No phone at hand" confirmed: verification goes on by picking the own head photo. */
final class DialogPositiveListener implements View.OnClickListener {

    final AccountProtectActivity activity;
    final ConfirmDialog dialog;

    DialogPositiveListener(AccountProtectActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, MyHeadVerifyActivity.class));
    }
}
