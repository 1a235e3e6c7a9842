/*
 * Confirm handler for the name and weight input that the dialog opens for a 68/20 item in group
 * mode. It reads and range-checks the weight, then either starts SendMessageThread or, in pricing
 * mode 1, passes the item to the callback, and finally closes the input dialog.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.data.FishDataAccess;

final class PriceConfirmListener implements View.OnClickListener {
    final SongyuDialog dialog;
    final FaceItem message;
    final String name;

    PriceConfirmListener(SongyuDialog dialog, FaceItem message, String name) {
        this.dialog = dialog;
        this.message = message;
        this.name = name;
    }

    @Override
    public final void onClick(View v) {

        message.resourceName = dialog.priceDialog.getInputText();
        message.extra = dialog.priceDialog.getInputValue();

        // The lower bound is the stored total for type 68/20; inputs of 0 or -1 become 50 without
        // being compared with min or the 10000 cap.
        int min = FishDataAccess.getFishNameTotalByType(dialog.context, 68, 20);
        if (message.extra == 0 || message.extra == -1) {
            message.extra = 50;
        } else if (message.extra < min) {
            Toast.makeText(dialog.context, "最少要" + min + "克", Toast.LENGTH_SHORT).show();
            return;
        } else if (message.extra > 10000) {
            Toast.makeText(dialog.context, "克数限制为1万克", Toast.LENGTH_SHORT).show();
            return;
        }

        if (dialog.pricingMode == 0) {
            Handler handler = new Handler();
            new SendMessageThread(dialog, message, name, handler).start();
        } else {
            dialog.callback.resolveMsgCode(message, 0, "");
        }

        dialog.priceDialog.dismiss();
    }
}
