/*
 * Cancel handler for the damaged-boat popup: it reports the boat's session id as removed, and
 * skips the call when the listener is null.
 */
package com.cytanix.app.yutang.helper;

import com.cytanix.util.struct.game.ExtendedRecord;

final class BoatRemoveCallback implements CancelCallback {
    
    final YutangListener callback;
    final ExtendedRecord boat;

    BoatRemoveCallback(YutangListener callback, ExtendedRecord boat) {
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
