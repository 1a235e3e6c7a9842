/*
 * Worker that sends one fish to all codes in its array through SendFishHelper and posts the
 * returned status to the Handler as a GiveFishResult.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.os.Handler;

import com.cytanix.util.chat.face.FaceItem;

final class GiveFishThread extends Thread {
    final SongyuDialog dialog;
    final FaceItem message;
    final long[] codes;
    final String name;
    final Handler handler;

    GiveFishThread(SongyuDialog dialog, FaceItem message, long[] codes, String name, Handler handler) {
        this.dialog = dialog;
        this.message = message;
        this.codes = codes;
        this.name = name;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Only the first code goes to the callback, so codes needs at least one element; the
        // resolved code fills both message-code arguments of sendFish.
        long msgCode = dialog.callback.resolveMsgCode(message, codes[0], name);
        final int status = SendFishHelper.sendFish(dialog.app, dialog.session, dialog.groupCode, message.flashType, message
                .flashSub, codes, dialog.sendFlag, msgCode, msgCode, 0);
        handler.post(new GiveFishResult(this, status));
    }
}
