/*
 * Click handler that dismisses its SongyuDialog; the single-panel branch of the first constructor
 * attaches it to the delete icon.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
    final SongyuDialog dialog;

    CloseDialogListener(SongyuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
