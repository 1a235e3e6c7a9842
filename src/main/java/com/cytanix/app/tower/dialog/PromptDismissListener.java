/*
 * Closes the PromptDialog it holds; the dialog's constructor attaches it to the cancel view.
 */
package com.cytanix.app.tower.dialog;

import android.view.View;

final class PromptDismissListener implements View.OnClickListener {

    final PromptDialog dialog;

    PromptDismissListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
