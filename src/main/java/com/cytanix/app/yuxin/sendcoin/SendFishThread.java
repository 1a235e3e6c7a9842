/*
 * Worker for a single group send. It resolves a message code through the callback for
 * receiverCode, sends through CoinSender.sendFishMessage with the dialog's group, session and
 * flag, and posts the status as a SendFishResult.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.os.Handler;

import com.cytanix.util.chat.face.FaceItem;

final class SendFishThread extends Thread {
    final SongyuDialog dialog;
    final FaceItem message;
    final String name;
    final Handler handler;

    SendFishThread(SongyuDialog dialog, FaceItem message, String name, Handler handler) {
        this.dialog = dialog;
        this.message = message;
        this.name = name;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The callback runs here on the worker thread, before the send, not on the UI thread.
        long msgCode = dialog.callback.resolveMsgCode(message, dialog.receiverCode, name);
        final int status = new CoinSender(dialog.app).sendFishMessage(dialog.groupCode, dialog.session, message.flashType, message
                .flashSub, dialog.receiverCode, dialog.sendFlag, msgCode);
        handler.post(new SendFishResult(this, status));
    }
}
