/*
 * Confirm action of EditActivity's exit prompt: it dismisses the dialog, hides the soft keyboard,
 * then finishes the activity, in that order.
 */
package com.cytanix.app.yuquan;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class EditExitClickListener implements View.OnClickListener {

    final EditActivity activity;
    final PromptDialog dialog;

    EditExitClickListener(EditActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.hideSoftInput();
        activity.finish();
    }
}
