/*
 * Handler-side result of SendMessageThread: a long toast for status 0 or 32, nothing for any other
 * status, and no callback.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.widget.Toast;

final class SendMessageResult implements Runnable {
    final SendMessageThread thread;
    final int result;

    SendMessageResult(SendMessageThread thread, int result) {
        this.thread = thread;
        this.result = result;
    }

    @Override
    public final void run() {
        if (result == 0) {
            Toast.makeText(thread.dialog.context, "送鱼成功", Toast.LENGTH_LONG).show();
        } else if (result == 32) {
            Toast.makeText(thread.dialog.context, "鱼克数不够", Toast.LENGTH_LONG).show();
        }
    }
}
