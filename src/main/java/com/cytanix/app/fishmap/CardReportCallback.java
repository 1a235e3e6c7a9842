/*
 * Result callback for a report card's name load. It maps the error code to a status, shows the
 * matching text, and stores the status on the item and in the three tables.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.yuyou.IntCallback;

final class CardReportCallback implements IntCallback {
    final VisitorCardAdapter outer;
    final CardHolder holder;
    final LocalFish item;

    CardReportCallback(VisitorCardAdapter adapter, CardHolder holder, LocalFish item) {
        this.outer = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onResult(int error) {
        // Any other code, success included, gives status 0, which clears an earlier mark so the
        // next bind loads again.
        int status = 0;
        if (error == 111 || error == 13) { // 鱼报删除
            status = 1;
            holder.nameView.setText("该鱼报已被删除");
        } else if (error == 110) { // 鱼报冻结
            status = 3;
            holder.nameView.setText("该鱼报已被冻结");
        }
        item.exist = status;
        FishMapDb.updateHarvestExist(outer.activity.application, item.code, status);
        FishMapDb.updateTreasureExist(outer.activity.application, item.code, status);
        FishMapDb.updateFishmanFlag(outer.activity.application, item.code, status);
    }
}
