/*
 * Handles one group entry whose time value serves as the room code throughout. When the group's
 * tag bit is 1 and its owner is not special, the room is set to level 1 and its message type to 2,
 * and no records are fetched. Otherwise fetchRoomAck runs on a new MessageOperation with the
 * room's stored flag value. The finally block removes the room code from the app on every path,
 * including the early return.
 */
package com.cytanix.app.message;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.event.Metric;

import java.util.ArrayList;

/**
 * 获取群组的记录
 */
final class NetaOperationTask implements Runnable {

    final MessageOperation manager;
    final Metric item;
    final boolean force;
    
    NetaOperationTask(MessageOperation manager, Metric item, boolean force) {
        this.manager = manager;
        this.item = item;
        this.force = force;
    }

    @Override
    public void run() {
        try {
            boolean isSpecial = YuxinListHelper.isSpecialOwner(manager.app, item.time);
            if (QuanGroupDao.getGroupTagBit(manager.app, item.time) == 1 && !isSpecial) {
                new RoomSyncer(manager.app).setRoomLevel(item.time, (byte) 1);
                YuxinListHelper.updateGroupMessageType(manager.app, item.time, 2);
                manager.app.removeRoomCode(item.time);
                return;
            }
            MessageOperation operation = new MessageOperation(manager.app);
            ArrayList<ExtendedRecord> outcome = new ArrayList<ExtendedRecord>();

            // Passes the room's flag value, an empty outcome list, 2 and true, together with this
            // task's force flag.
            operation.fetchRoomAck(manager.app.loadFlagValue(item.time), outcome, item, 2, true, force);
        } catch (Exception e) {
            String tag = "startNetaOperation Exception:" + e;
            String s = "Exception:" + e;
        } finally {
            manager.app.removeRoomCode(item.time);
        }
    }
}
