/*
 * Closes the TowerNumberDialog it holds when clicked; the dialog's constructor attaches it to the
 * cancel button.
 */
package com.cytanix.app.tower.dialog;

import android.view.View;

final class NumberCancelListener implements View.OnClickListener {

    final TowerNumberDialog dialog;

    NumberCancelListener(TowerNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
