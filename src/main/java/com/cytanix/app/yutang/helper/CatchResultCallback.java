/*
 * Confirm handler of the width-3 result dialog: it passes the entity code, the record, a fixed 1
 * and the dialog's index to onItemUpdated when a listener is present.
 */
package com.cytanix.app.yutang.helper;

import com.cytanix.util.struct.game.ExtendedRecord;

final class CatchResultCallback implements ConfirmListener {
    
    final long code;
    final ExtendedRecord boat;
    final YutangListener callback;

    CatchResultCallback(YutangListener callback, long code,
            ExtendedRecord boat) {
        this.callback = callback;
        this.code = code;
        this.boat = boat;
    }

    @Override
    public void onConfirm(int which) {
        if (callback != null) {
            callback.onItemUpdated(code, boat, 1, which);
        }
    }
}
