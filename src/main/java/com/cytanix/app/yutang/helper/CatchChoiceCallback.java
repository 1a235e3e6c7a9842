/*
 * Cancel handler of the width-3 result dialog: it forwards the entity code, the record and the
 * index passed by the dialog to the listener's onItemAdded, if a listener exists.
 */
package com.cytanix.app.yutang.helper;

import com.cytanix.util.struct.game.ExtendedRecord;

final class CatchChoiceCallback implements CancelListener {

    final long code;
    final YutangListener callback;
    final ExtendedRecord boat;

    CatchChoiceCallback(YutangListener callback, long code, ExtendedRecord boat) {
        this.callback = callback;
        this.code = code;
        this.boat = boat;
    }

    @Override
    public void onCancel(int which) {
        if (callback != null) {
            callback.onItemAdded(code, boat, which);
        }
    }
}
