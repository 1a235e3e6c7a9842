/*
 * Closes the ShiftTypeDialog it holds when the view it is set on is clicked; type 21 sets it on
 * the cancel button.
 */
package com.cytanix.app.nfacework;

import android.view.View;

final class DismissClickListener6 implements View.OnClickListener {

    private final ShiftTypeDialog dialog;

    DismissClickListener6(ShiftTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
