/*
 * Flips the prompt icon's checked state on each click of the prompt row, reading it with isChecked
 * and writing the opposite through setIconChecked.
 */
package com.cytanix.app.tower.dialog;

import android.view.View;

final class PromptToggleListener implements View.OnClickListener {

    final PromptDialog dialog;

    PromptToggleListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isChecked()) {
            PromptDialog.setIconChecked(dialog.promptIcon, false);
        } else {
            PromptDialog.setIconChecked(dialog.promptIcon, true);
        }
    }
}
