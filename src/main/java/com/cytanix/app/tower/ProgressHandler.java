/*
 * Handles the countdown's tick messages (what 1) by showing the dialog's remaining seconds as
 * formatted text and as the progress bar value; other message codes are ignored.
 */
package com.cytanix.app.tower;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    final TowerGameDialog owner;

    ProgressHandler(TowerGameDialog td) {
        this.owner = td;

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.clockText.setText(TowerGameDialog.formatSeconds(owner.remaining));
                owner.progressBar.setProgress(owner.remaining);
                break;
        }
    }
}
