/*
 * Click handler for a prompt dialog button that finishes the main activity and then dismisses the
 * dialog, so a single tap closes both the screen and the prompt.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class DismissAndExitListener implements View.OnClickListener {

    private final YutangMainActivtiy activity;
    private final PromptDialog dialog;

    public DismissAndExitListener(YutangMainActivtiy activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        dialog.dismiss();
    }
}
