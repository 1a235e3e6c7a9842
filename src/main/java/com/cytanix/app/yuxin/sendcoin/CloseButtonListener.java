/*
 * Click handler that dismisses the SongyuDialog it was built with; initViews attaches it to the
 * delete icon.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener {
    final SongyuDialog dialog;

    CloseButtonListener(SongyuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
