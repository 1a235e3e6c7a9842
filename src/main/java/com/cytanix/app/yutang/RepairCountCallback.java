/*
 * Receives the count chosen in the RepairDialog. A positive count calls repairFish with the
 * owner's item serialNo, while zero or less only shows a toast.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.RepairCallback;

final class RepairCountCallback implements RepairCallback {
    
    final RepairClickListener2 owner;
    
    RepairCountCallback(RepairClickListener2 listener) {
        this.owner = listener;
    }
    
    @Override
    public void onRepairConfirmed(int count) {
        if (count > 0) {
            owner.adapter.activity.repairFish(owner.item.serialNo, count);
        } else {
            owner.adapter.activity.toastNow("未使用鱼胶");
        }
                                    
    }
}
