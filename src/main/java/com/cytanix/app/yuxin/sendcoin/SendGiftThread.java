/*
 * Worker for gifts to dialog.targetCode. Items with flashType 68 and flashSub 20 go through
 * sendCoinGiftWithNote, carrying resourceName and extra; all others go through sendCoinGift. The
 * status is posted back as a SendGiftResult.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.os.Handler;

import com.cytanix.util.chat.face.FaceItem;

final class SendGiftThread extends Thread {
    final SongyuDialog dialog;
    final FaceItem message;
    final Handler handler;
    final String name;

    SendGiftThread(SongyuDialog dialog, FaceItem message, Handler handler, String name) {
        this.dialog = dialog;
        this.message = message;
        this.handler = handler;
        this.name = name;
    }

    @Override
    public final void run() {
        final int result;

        // 个性鱼
        if (message.flashType == 68 && message.flashSub == 20) {
            // In this package's flow, a 68/20 item reaches this thread only from
            // SendPriceListener, which has already filled and range-checked resourceName and
            // extra.
            result = new CoinSender(dialog.app).sendCoinGiftWithNote(dialog.groupCode, message.flashType, message.flashSub,
                    dialog.targetCode, message.resourceName, message.extra);
        } else {
            result = new CoinSender(dialog.app).sendCoinGift(dialog.groupCode, message.flashType, message.flashSub, dialog
                    .targetCode);
        }

        handler.post(new SendGiftResult(this, result));
    }
}
