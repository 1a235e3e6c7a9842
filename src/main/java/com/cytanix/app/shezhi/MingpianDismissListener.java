/*
 * Confirm handler for MingpianActivity's save dialog: it closes the dialog first, then starts
 * saving the card through the activity.
 */
package com.cytanix.app.shezhi;

import android.view.View;

final class MingpianDismissListener implements View.OnClickListener {

    final MingpianActivity activity;

    MingpianDismissListener(MingpianActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.saveDialog.dismiss();
        activity.startSaveCard();
    }
}
