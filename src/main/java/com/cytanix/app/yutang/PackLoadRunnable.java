/*
 * Runnable that loads the pack items and then, if total weight is zero or no nest is set, installs
 * an empty nest owned by the current account and refreshes pod 0, also starting operation 16 when
 * fromType is 1. It then starts operation 4 and shows the first-use guide on every run.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.struct.game.RoomData;

final class PackLoadRunnable implements Runnable {

    private final YutangPackActivity activity;

    public PackLoadRunnable(YutangPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadPackItems();
        
        // Either condition alone is enough: a loaded nest with zero total weight is still replaced
        // by a new empty one.
        if (activity.totalWeight == 0 || activity.nest == null) {
            if (activity.fromType == 1) {
                activity.nest = new RoomData();
                // Setting tail to the account code makes the placeholder nest belong to the
                // current user.
                activity.nest.tail = activity.application.getAccountCode();
                activity.refreshPod(0);
                activity.startNetaOperation(1, 16);
            } else {
                activity.nest = new RoomData();
                activity.nest.tail = activity.application.getAccountCode();
                activity.refreshPod(0);
            }
        }
        
        // Runs on both paths, after any placeholder nest has been installed.
        activity.startNetaOperation(0, 4);
        
        activity.showFirstUseGuide();
    }
}
