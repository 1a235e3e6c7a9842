/*
 * Second-stage name lookup for RecordRoster: takes the ids execute left in pendingIds, rereads
 * each id's detail through FriendDataHelper, and keeps those still unnamed in unknownIds. A
 * resolved name restarts the refresher, and leftovers go to RecordEmptyRefresher.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.DetailInfo;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class RecordPendingLoader implements ControlAction {
    
    final RecordRoster holder;
    RecordPendingLoader(RecordRoster holder) {
        this.holder = holder;
    }

    @Override
    public final void execute() {
        ArrayList<Long> temp = new ArrayList<Long>();
        temp.addAll(holder.pendingIds);
        holder.pendingIds.clear();
        int pendingCount = 0;
        for (long fishCode : temp) {
            // Stops once 200 names resolve; e.g. with 300 ids that all resolve, ids 201 to 300 are
            // neither counted nor kept.
            if (pendingCount == 200) break;
            DetailInfo info = FriendDataHelper.getPlayerDetail(holder.context, fishCode);
            if (StringHelper.isBlank(info.content)) {
                holder.unknownIds.add(fishCode);
            } else {
                pendingCount++;
            }
        }
        if (pendingCount > 0) {
            holder.refresher.start();
        }
        // extraLoader is created on first need and reused afterwards.
        if (holder.unknownIds.size() > 0) {
            if (holder.extraLoader == null) {
            	holder.extraLoader = new RunControlHelper(holder.context, new RecordEmptyRefresher(holder));
            }
            holder.extraLoader.start();
        }
    }
}
