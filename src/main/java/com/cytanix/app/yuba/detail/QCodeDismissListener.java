/*
 * Closes the activity's save dialog on click, then calls startSaveCard to begin saving the card.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;

final class QCodeDismissListener implements View.OnClickListener {

    final ClubQCodeActivity activity;

    QCodeDismissListener(ClubQCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveDialog.dismiss();
        activity.startSaveCard();
    }
}
