/*
 * Handler-side result of SendGiftThread: toasts for 0 and 32, StatusMessages for other codes, then
 * the item, the status and the name go to the callback when one is set.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.widget.Toast;

import com.cytanix.util.utils.StatusMessages;

final class SendGiftResult implements Runnable {
    final SendGiftThread thread;
    final int result;

    SendGiftResult(SendGiftThread thread, int result) {
        this.thread = thread;
        this.result = result;
    }

    @Override
    public final void run() {
        if (result == 0) {
            Toast.makeText(thread.dialog.context, "送鱼成功", Toast.LENGTH_LONG).show();
        } else if (result == 32) {
            Toast.makeText(thread.dialog.context, "鱼克数不够", Toast.LENGTH_LONG).show();
        } else {
            StatusMessages.getStatusText(thread.dialog.context, result, 0);
        }

        // 回调接口
        if (thread.dialog.callback != null) {
            // Here the send status fills the long argument that other callers fill with a
            // recipient code or 0.
            thread.dialog.callback.resolveMsgCode(thread.message, result, thread.name);
        }
    }
}
