/*
 * Result callback for a report row in VisitorListAdapter2. The error code becomes a status: 1 for
 * 111 or 13, 3 for 110, otherwise 0. The type label shows the deleted or frozen text, and the
 * status goes to spare2 and the three tables.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.struct.record2.FishmanRecord;
import com.cytanix.util.yuyou.IntCallback;

final class FishReportCallback implements IntCallback {
    final VisitorListAdapter2 outer;
    final ItemHolder holder;
    final FishmanRecord item;

    FishReportCallback(VisitorListAdapter2 adapter, ItemHolder holder, FishmanRecord item) {
        this.outer = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onResult(int error) {
        int status = 0;
        if (error == 111 || error == 13) { // 鱼报删除
            status = 1;
            holder.typeView.setText("该鱼报已被删除");
        } else if (error == 110) { // 鱼报冻结
            status = 3;
            holder.typeView.setText("该鱼报已被冻结");
        }
        // getView checks spare2 before loading, so status 0 means the row loads again on its next
        // bind.
        item.spare2 = status;
        FishMapDb.updateHarvestExist(outer.activity.application, item.code, status);
        FishMapDb.updateTreasureExist(outer.activity.application, item.code, status);
        FishMapDb.updateFishmanFlag(outer.activity.application, item.code, status);
    }
}
