/*
 * Key listener for the blacklist dialog that consumes the initial Back key event by returning
 * true; other keys and auto-repeated Back events return false and are handled normally.
 */
package com.cytanix.app.yuba.chat;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BlockBackKeyListener implements DialogInterface.OnKeyListener {
    final BlacklistBroadcastReceiver owner;

    BlockBackKeyListener(BlacklistBroadcastReceiver owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else
            return false;
    }
}
