/*
 * Follow-up step for RecordRoster: hands the still-unnamed unknownIds to
 * StringHelper.removeMatching with argument 4 and restarts the refresher only when that call
 * returns 0.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.StringHelper;

final class RecordEmptyRefresher implements ControlAction {

    final RecordRoster holder;
    RecordEmptyRefresher(RecordRoster holder) {
        this.holder = holder;
    }
    
    @Override
    public final void execute() {
        final int updates = new StringHelper(holder.context).removeMatching(holder.unknownIds, 4);
        if (updates == 0) {
            holder.refresher.start();
        }
    }
}
