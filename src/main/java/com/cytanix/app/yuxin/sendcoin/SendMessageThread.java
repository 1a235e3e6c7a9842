/*
 * Worker that builds a FaceSaleMessage for a custom-named fish sent into the group and sends it
 * with ChatMessenger.sendFaceSaleMsg, posting the status as a SendMessageResult. Values come from
 * the dialog (session, group, receiver), the app account and the FaceItem that
 * PriceConfirmListener filled.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.os.Handler;

import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.broadcast.ChatMessenger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class SendMessageThread extends Thread {
    final SongyuDialog dialog;
    final FaceItem message;
    final String name;
    final Handler handler;

    SendMessageThread(SongyuDialog dialog, FaceItem message, String name, Handler handler) {
        this.dialog = dialog;
        this.message = message;
        this.name = name;
        this.handler = handler;
    }

    @Override
    public final void run() {

        FaceSaleMessage chatMessage = new FaceSaleMessage();
        // A new SimpleDateFormat per run, because the class is not thread-safe; it formats in the
        // device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        chatMessage.strDate = simpleDateFormat.format(Calendar.getInstance().getTime());
        chatMessage.strTitle = "";
        chatMessage.sType = 8;
        // Message code and curtime are separate currentTimeMillis reads, so they can differ by a
        // few milliseconds.
        chatMessage.lMessageCode = System.currentTimeMillis();
        // The int session is narrowed to short; values outside the short range wrap.
        chatMessage.sSession = (short) dialog.session;
        chatMessage.lSenderCode = dialog.app.getAccountCode();
        chatMessage.isSend = 1;
        chatMessage.lGroup = dialog.groupCode;
        chatMessage.ltoCode = dialog.groupCode;
        chatMessage.reserve2 = message.path;
        chatMessage.duration = 20L;
        chatMessage.longitude = 68L;
        chatMessage.curtime = System.currentTimeMillis();
        chatMessage.receiverCode = dialog.receiverCode;
        chatMessage.isSendState = 0;
        chatMessage.duration = 20L;
        chatMessage.longitude = 68L;

        // latitude carries the checked amount from the input dialog, e.g. the default 50, and size
        // repeats the receiver code.
        chatMessage.latitude = message.extra;
        chatMessage.size = dialog.receiverCode;
        chatMessage.strContent = "[个性鱼]";
        chatMessage.description = "送给<font color='#e7405a'>" + name + "</font>一条<font color='#e7405a'>"
                + message.resourceName + "鱼</font>";
        chatMessage.reserve2 = message.resourceName;

        final int status = new ChatMessenger(dialog.app).sendFaceSaleMsg(chatMessage);
        handler.post(new SendMessageResult(this, status));
    }
}
