/*
 * Result callback for a group card's name load. On error code 2085 it shows the dissolved-group
 * text, sets exist to 1 so later binds skip the load, and writes 1 for the code to the harvest,
 * treasure and fishman tables. Other codes are ignored.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.yuyou.IntCallback;

final class CardDissolveCallback implements IntCallback {
    final VisitorCardAdapter outer;
    final CardHolder holder;
    final LocalFish item;

    CardDissolveCallback(VisitorCardAdapter adapter, CardHolder holder, LocalFish item) {
        this.outer = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onResult(int error) {
        if (error == 2085) {
            holder.nameView.setText("该群已解散");
            item.exist = 1;
            FishMapDb.updateHarvestExist(outer.activity.application, item.code, 1);
            FishMapDb.updateTreasureExist(outer.activity.application, item.code, 1);
            FishMapDb.updateFishmanFlag(outer.activity.application, item.code, 1);
        }
    }
}
