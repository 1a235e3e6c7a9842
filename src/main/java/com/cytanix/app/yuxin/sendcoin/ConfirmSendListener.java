/*
 * Confirm handler for the single-recipient cost prompt. After closing the prompt it picks the
 * worker by groupMode: SendFishThread to receiverCode in group mode, SendGiftThread to targetCode
 * otherwise. It then dismisses the dialog while the worker runs.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.os.Handler;
import android.view.View;

import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.widget.utils.PromptDialog;

final class ConfirmSendListener implements View.OnClickListener {
    final SongyuDialog dialog;
    final PromptDialog confirmDialog;
    final FaceItem message;
    final String name;

    ConfirmSendListener(SongyuDialog dialog, PromptDialog confirmDialog, FaceItem message, String name) {
        this.dialog = dialog;
        this.confirmDialog = confirmDialog;
        this.message = message;
        this.name = name;
    }

    @Override
    public final void onClick(View v) {
        confirmDialog.dismiss();
        if (dialog.groupMode) {
            // Built on the clicking thread, so the result Runnable the worker posts runs on this
            // thread's Looper, not on the worker.
            Handler handler = new Handler();
            new SendFishThread(dialog, message, name, handler).start();
        } else {
            Handler handler = new Handler();
            new SendGiftThread(dialog, message, handler, name).start();
        }
        dialog.dismiss();
    }
}
