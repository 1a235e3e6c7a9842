/*
 * Handles the click that closes the master-detail prompt dialog. It dismisses the dialog before
 * notifying the activity through onDismissed.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class MasterDetailDismissListener implements View.OnClickListener {

    final YubaMasterDetailActivity activity;
    final PromptDialog dialog;

    MasterDetailDismissListener(YubaMasterDetailActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.onDismissed();
    }

}
