/*
 * Click listener that dismisses its InputDialog; showWithCancel attaches it to cancel in windows
 * 18, 19, 23, 24, 25 and 26.
 */
package com.cytanix.app.dialog;

import android.view.View;

final class InputDialogDismissListener implements View.OnClickListener {
    
    final InputDialog dialog;
    
    InputDialogDismissListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
