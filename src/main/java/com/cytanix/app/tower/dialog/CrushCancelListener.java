package com.cytanix.app.tower.dialog;

import android.view.View;

/**
 * Closes the TowerCrushDialog it holds when clicked; the dialog's constructor attaches it to the
 * cancel button.
 */
final class CrushCancelListener implements View.OnClickListener {

    final TowerCrushDialog dialog;

    CrushCancelListener(TowerCrushDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
