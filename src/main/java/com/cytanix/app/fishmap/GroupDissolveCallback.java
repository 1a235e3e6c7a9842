/*
 * Reacts to a group row's type-label load in VisitorListAdapter2. Only error code 2085 has an
 * effect: it shows the dissolved-group text, sets spare2 to 1 so later binds skip loading, and
 * writes 1 for the code to the harvest, treasure and fishman tables.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.struct.record2.FishmanRecord;
import com.cytanix.util.yuyou.IntCallback;

final class GroupDissolveCallback implements IntCallback {
    final VisitorListAdapter2 outer;
    final ItemHolder holder;
    final FishmanRecord item;

    GroupDissolveCallback(VisitorListAdapter2 adapter, ItemHolder holder, FishmanRecord item) {
        this.outer = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onResult(int error) {
        if (error == 2085) {
            holder.typeView.setText("该群已解散");
            item.spare2 = 1;
            FishMapDb.updateHarvestExist(outer.activity.application, item.code, 1);
            FishMapDb.updateTreasureExist(outer.activity.application, item.code, 1);
            FishMapDb.updateFishmanFlag(outer.activity.application, item.code, 1);
        }
    }
}
