/*
 * Click listener that only dismisses its InputDialog; setupLayout attaches it to window 30's
 * cancel button.
 */
package com.cytanix.app.dialog;

import android.view.View;

final class InputDialogCancelListenerTwo implements View.OnClickListener {
    
    final InputDialog dialog;
    
    InputDialogCancelListenerTwo(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
