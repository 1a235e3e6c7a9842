/*
 * Closes the AddLevelDialog it holds when clicked; the dialog attaches it to its cancel button.
 */
package com.cytanix.app.tower.dialog;

import android.view.View;

final class AddLevelCancelListener implements View.OnClickListener {

    final AddLevelDialog dialog;

    AddLevelCancelListener(AddLevelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
