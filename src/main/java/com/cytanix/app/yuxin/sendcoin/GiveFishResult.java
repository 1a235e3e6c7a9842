/*
 * Runs on the Handler's thread after GiveFishThread finishes; status 0 and status 32 each get a
 * long toast, and any other status shows nothing.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.widget.Toast;

final class GiveFishResult implements Runnable {
    final GiveFishThread thread;
    final int result;

    GiveFishResult(GiveFishThread thread, int result) {
        this.thread = thread;
        this.result = result;
    }

    @Override
    public final void run() {
        if (result == 0) {
            Toast.makeText(thread.dialog.context, "颁奖成功", Toast.LENGTH_LONG).show();
        } else if (result == 32) {
            Toast.makeText(thread.dialog.context, "鱼克数不够", Toast.LENGTH_LONG).show();
        }
    }
}
