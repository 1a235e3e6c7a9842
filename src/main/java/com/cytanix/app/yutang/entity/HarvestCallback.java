/*
 * Collects a finished pod from the server and shows what was caught. request hands the shared
 * ItemInfo to loadPool, and onResult decodes that same object, so onResult only sees meaningful
 * fields after request has run. On return code 0 the pod is marked with status 0 locally, a result
 * dialog may appear, and the fragment refreshes. Any other code shows a failure toast.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.yutang.helper.FishResultDialog2;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.ItemInfo;
import com.cytanix.util.widget.utils.NetCallback;

final class HarvestCallback implements NetCallback {

    /**
     * Created empty for each callback, passed to loadPool in request and decoded with the ItemInfo
     * getters in onResult.
     */
    final ItemInfo info;

    final YutangItemEntityOutSideFragment fragment;
    final long podId;
    final long fishId;

    HarvestCallback(YutangItemEntityOutSideFragment fragment, long podId, long fishId) {
        this.fragment = fragment;
        this.podId = podId;
        this.fishId = fishId;
        this.info = new ItemInfo();
    }

    @Override
    public Object request() {
        return new PoolSync(fragment.activity.application).loadPool(info, podId, fishId);
    }

    @Override
    public void onResult(int what, Object result) {
        if (what == 0) {
            int retCode = (Integer) result;
            if (retCode == 0) {
                int poolType = ItemInfo.getSubSlot(info.flags);
                FishDataAccess.setPodStatus(fragment.activity.application, info.itemId, 0);
                // A level of 0 shows no dialog, but the status write above and the refresh below
                // still happen.
                if (ItemInfo.getLevel(info.durability) != 0) {
                    // Example: rarity 0 with sub slot 3 gives type 3 and adds the payload to the
                    // pod weight. Sub slot 4 gives 4. Any other slot, or a nonzero rarity, keeps
                    // 5.
                    int fishType = 5;
                    if (ItemInfo.getRarity(info.flags) == 0) {
                        switch (poolType) {
                        case 3:
                            fishType = 3;
                            FishDataAccess.addPodWeight(fragment.activity.application, info.itemId, ItemInfo.getPayload(info.category));
                            break;
                        case 4:
                            fishType = 4;
                            break;
                        }

                        FishResultDialog2 dialog = new FishResultDialog2(fragment.mainActivity, ItemInfo.getPayload(info.category), ItemInfo.getLevel(info.durability),
                                ItemInfo.getEnchant(info.durability), info.itemId, info.count, fishType);
                        dialog.show();
                    } else {
                        FishResultDialog2 dialog = new FishResultDialog2(fragment.mainActivity, ItemInfo.getPayload(info.category), ItemInfo.getLevel(info.durability),
                                ItemInfo.getEnchant(info.durability), info.itemId, info.count, 5 );
                        dialog.show();
                    }
                }
                fragment.refresh();
            } else {
                fragment.toast(R.string.facenest_pod_up_fail);
            }
        }
    }

}
