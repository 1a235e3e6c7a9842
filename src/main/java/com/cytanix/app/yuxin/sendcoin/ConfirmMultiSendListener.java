/*
 * Confirm handler for the batch cost prompt. It closes the prompt, copies the dialog's selected
 * codes into a long array and starts a GiveFishThread for them, then closes the dialog while the
 * worker runs.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.os.Handler;
import android.view.View;

import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.widget.utils.PromptDialog;

final class ConfirmMultiSendListener implements View.OnClickListener {
    final SongyuDialog dialog;
    final PromptDialog confirmDialog;
    final FaceItem message;
    final String name;

    ConfirmMultiSendListener(SongyuDialog dialog, PromptDialog confirmDialog, FaceItem message, String name) {
        this.dialog = dialog;
        this.confirmDialog = confirmDialog;
        this.message = message;
        this.name = name;
    }

    @Override
    public final void onClick(View v) {
        confirmDialog.dismiss();
        // The unboxed copy gives the worker a fixed array; GiveFishThread reads codes[0], so the
        // selection must not be empty.
        long[] codes = new long[dialog.selectedCodes.size()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = dialog.selectedCodes.get(i);
        }
        // A no-arg Handler binds to the clicking thread's Looper, so GiveFishResult runs back on
        // that thread.
        Handler handler = new Handler();
        new GiveFishThread(dialog, message, codes, name, handler).start();
        dialog.dismiss();
    }
}
