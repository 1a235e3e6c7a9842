package com.cytanix.app.yuyou.data;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.ControlAction;

import java.util.ArrayList;

/**
 * Joins rooms for queued codes that have no known creator, then may restart the listener.
 */
final class WorkbookSyncCallback implements ControlAction {

    final WorkbookLoader loader;

    WorkbookSyncCallback(WorkbookLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void execute() {
        int error = -1;
        if (loader.pendingCodes.size() != 0) {
            // The queue is copied and cleared first, so codes added during the sync wait for the
            // next run.
            ArrayList<Long> copy = new ArrayList<Long>();
            copy.addAll(loader.pendingCodes);
            loader.pendingCodes.clear();

            RoomSyncer roomSyncer = new RoomSyncer(loader.context);
            int count = 0;
            for (long groupCode : copy) {
                // Stops after four joins that left the creator at 0; the remaining copied codes
                // are dropped.
                if (count > 3) {
                    break;
                }
                if (QuanGroupDao.getGroupCreator(loader.context, groupCode) == 0) {
                    roomSyncer.joinRoomFull(groupCode);
                    long creator = QuanGroupDao.getGroupCreator(loader.context, groupCode);
                    // error becomes 0 only when a join still left the creator at 0.
                    if (creator == 0) {
                        count++;
                        error = 0;
                    }
                }
            }
        }
        if (0 == error) {
            if (loader.listener != null) {
                loader.listener.start();
            }
        }
    }

}
