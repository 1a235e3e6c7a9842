/*
 * Closes the PromptDialog given at construction when the bound view is clicked; the click does
 * nothing else with ExistAccountActivity.
 */
package com.cytanix.app.shezhi.account;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class ExistAccountDismissListener implements View.OnClickListener {

    final ExistAccountActivity activity;
    final PromptDialog dialog;

    ExistAccountDismissListener(ExistAccountActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
