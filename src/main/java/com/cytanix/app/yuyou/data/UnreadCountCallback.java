package com.cytanix.app.yuyou.data;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.ControlAction;

final class UnreadCountCallback implements ControlAction {

    final MemberLoader loader;

    UnreadCountCallback(MemberLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void execute() {
        // Starts at -1, so the listener fires only after a refresh has actually run and returned
        // 0.
        int error = -1;
        // Checked again here because the counts may have changed since getMembers started this
        // helper.
        if (QuanGroupDao.getGroupNum(loader.context, loader.roomCode) > QuanGroupDao.getMemberCount(loader.context, loader.roomCode)) {
            if (!QuanGroupDao.isGroupLoaded(loader.context, loader.roomCode)) {
                error = new RoomSyncer(loader.context).refreshRoom(loader.roomCode);
            }
        }
        if (0 == error) {
            if (loader.listener != null) {
                loader.listener.start();
            }
        }
    }

}
