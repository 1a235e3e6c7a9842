/*
 * Handler-side result of SendFishThread: status 0 shows the success toast, 32 its own toast, and
 * any other status goes to StatusMessages.getStatusText with the context.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.widget.Toast;

import com.cytanix.util.utils.StatusMessages;

final class SendFishResult implements Runnable {
    final SendFishThread thread;
    final int result;

    SendFishResult(SendFishThread thread, int result) {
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
    }
}
