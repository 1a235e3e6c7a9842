/*
 * Resolves details for the codes FriendIconManager queued as blank. It asks FriendDataHelper for
 * each one, reloads the icon list when some now have content, and hands codes that stay blank to
 * IconEmptyCheckLoader.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class IconPendingCodeLoader implements ControlAction {
    final FriendIconManager manager;

    IconPendingCodeLoader(final FriendIconManager manager) {
        this.manager = manager;
    }

    @Override
    public final void execute() {
        ArrayList<Long> temp = new ArrayList<Long>();
        // The codes are copied, then the shared list is cleared, so the next load can queue new
        // codes while this batch is handled.
        temp.addAll(manager.pendingCodes);
        manager.pendingCodes.clear();
        int count = 0;

        for (Long tempCode : temp) {
            long code = tempCode;
            // Stops once 200 codes have resolved, counting only codes with content. Codes after
            // that point are not re-queued here, because pendingCodes was already cleared.
            if (count == 200) {
                break;
            }
            // A code that is still blank after lookup goes to checkedCodes and does not count
            // toward the 200 limit.
            if (StringHelper.isBlank(FriendDataHelper.getPlayerDetail(manager.context, code).content)) {
                manager.checkedCodes.add(code);
            } else {
                count++;
            }
        }

        // A reload is started only if at least one code gained content. For example, 3 resolved
        // and 2 blank gives count 3, one reload, and 2 checked codes.
        if (count > 0) {
            manager.refreshLoader.start();
        }

        if (manager.checkedCodes.size() > 0) {
            // The empty-check helper is created once and then restarted whenever checkedCodes is
            // nonempty.
            if (null == manager.emptyCheckLoader) {
                manager.emptyCheckLoader = new RunControlHelper(manager.context, new IconEmptyCheckLoader(manager));
            }
            manager.emptyCheckLoader.start();
        }
    }
}
