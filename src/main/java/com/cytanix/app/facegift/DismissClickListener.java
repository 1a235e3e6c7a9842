/*
 * Click handler that only dismisses the input dialog it was built with; it is bound to that
 * dialog's cancel button.
 */
package com.cytanix.app.facegift;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final FacegiftInputDialog dialog;

    DismissClickListener(FacegiftInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
