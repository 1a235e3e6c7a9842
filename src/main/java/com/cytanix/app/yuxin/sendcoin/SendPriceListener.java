/*
 * Confirm handler for the input that showRenameDialog opens, with the same range check as
 * PriceConfirmListener. In pricing mode 0 it starts a SendGiftThread to targetCode, using the
 * custom name as the thread's name; otherwise it gives the item to the callback.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.data.FishDataAccess;

final class SendPriceListener implements View.OnClickListener {
    final SongyuDialog dialog;
    final FaceItem message;

    SendPriceListener(SongyuDialog dialog, FaceItem message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {

        message.resourceName = dialog.priceDialog.getInputText();
        message.extra = dialog.priceDialog.getInputValue();

        int min = FishDataAccess.getFishNameTotalByType(dialog.context, 68, 20);
        // 0 and -1 default to 50 unchecked; any other value must lie in [min, 10000], e.g. 12000
        // shows the cap toast and keeps the input open.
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
            new SendGiftThread(dialog, message, handler, message.resourceName).start();
        } else {
            dialog.callback.resolveMsgCode(message, 0, "");
        }

        dialog.priceDialog.dismiss();
    }
}
