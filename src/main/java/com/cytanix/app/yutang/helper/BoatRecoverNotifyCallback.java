/*
 * Cancel handler for the recover popup: it reports the boat's session id as removed to the
 * listener, and does nothing when the listener is null.
 */
package com.cytanix.app.yutang.helper;

import com.cytanix.util.struct.game.ExtendedRecord;

final class BoatRecoverNotifyCallback implements CancelCallback {
    final ExtendedRecord boat;
    final YutangListener callback;

    BoatRecoverNotifyCallback(YutangListener callback, ExtendedRecord boat) {
        this.callback = callback;
        this.boat = boat;
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onItemRemoved(boat.sessionId);
        }
    }
}
