/*
 * Network callback that reports damage for one pod to the pool service and, on success, updates
 * the local pod record and refreshes the pack screen. request() runs the call with the entity,
 * record and count given at construction; onResult() then reads the result.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.widget.utils.NetCallback;

final class FishFreeTask implements NetCallback {
    
    private final YutangPackActivity activity;
    private final long entityId;
    private final ExtendedRecord request;
    private final int count;
    
    FishFreeTask(YutangPackActivity activity, long entityId, ExtendedRecord request, int count) {
        this.activity = activity;
        this.entityId = entityId;
        this.request = request;
        this.count = count;
    }
    
    @Override
    public Object request() {
        return new PoolSync(activity.application).reportPodDamage(entityId, request, count);
    }
    
    @Override
    public void onResult(int code, Object result) {
        if (code == 0) {
            // Only a result of 0 touches local data: the pod status is reset to 0 and half of
            // flagsB is added to the pod's weight, so flagsB 7 adds 3 by integer division.
            if ((Integer) result == 0) {
                FishDataAccess.setPodStatus(activity.application, request.serial, 0);
                FishDataAccess.addPodWeight(activity.application, request.serial, request.flagsB / 2);
                
                // The refresh comes after the local writes so that the pod view reads the updated
                // status and weight.
                activity.refreshPod(entityId);
                activity.toast(R.string.yutang_fish_free_success);
            } else {
                activity.toast(R.string.yutang_fish_free_fail);
            }
        }
    }
}
