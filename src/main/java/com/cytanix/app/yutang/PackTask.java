/*
 * Network callback that reports a fishing result for one entity to the pool service and, on
 * success, applies it locally. In mode 1 the weight in flagsB is added to the screen total and to
 * the pod record; other modes hand the record to the helper's entity action. When the sign bit of
 * flagsD is set, the pod is also marked as repairing with a cooldown derived from its level.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.yutang.helper.YutangHelper;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.widget.utils.NetCallback;

final class PackTask implements NetCallback {
    
    private final YutangPackActivity activity;
    private final long entityId;
    private final long ownerId;
    private final int mode;
    private final int count;
    
    /**
     * Starts empty, is passed to reportFishResult in request() and is read in onResult().
     */
    final ExtendedRecord request;
    
    PackTask(YutangPackActivity activity, long entityId, long ownerId, int mode, int count) {
        this.activity = activity;
        this.entityId = entityId;
        this.ownerId = ownerId;
        this.mode = mode;
        this.count = count;
        
        this.request = new ExtendedRecord();
    }
    
    @Override
    public Object request() {
        return new PoolSync(activity.application).reportFishResult(entityId, ownerId, request, mode, count);
    }
    
    @Override
    public void onResult(int code, Object result) {
        // A non-zero code means the request itself failed, and no toast or update follows.
        if (code == 0) {
            int callback = (Integer) result;
            if (callback == 0) {
                if (mode == 1) {
                    // Example: a total of 120 with flagsB 30 gives 150, shown as "150克" (grams).
                    activity.totalWeight += request.flagsB;
                    activity.totalWeightText.setText(activity.totalWeight + "克");
                    
                    // The pod status is reset and the same weight is added to the pod record
                    // before refreshPod, so the refreshed view sees both changes.
                    FishDataAccess.setPodStatus(activity.application, request.serial, 0);
                    FishDataAccess.addPodWeight(activity.application, request.serial, request.flagsB);
                    activity.refreshPod(entityId);
                } else {
                    YutangHelper.handleEntityAction(activity, entityId, request, activity, activity, activity);
                }
                
                if (ExtendedRecord.getSignBit(request.flagsD) == 1) {
                    // The cooldown in seconds comes from the pod's stored level and is passed with
                    // the activity's item count into the repairing mark.
                    int addTime = Grade.getCooldownSeconds(FishDataAccess.getPodLevel(activity.application, request.serial), 1, 0);
                    FishDataAccess.markPodRepairingWithCtrl(activity.application, request.serial, activity.getItemCount(), addTime, 
                            -2, 1);
                }
            } else if (callback == 27) {
                // Result 27 gets its own toast saying the fish is still struggling and to try
                // later; any other non-zero result shows the generic failure text.
                activity.toast("鱼在挣扎中请稍后操作");
            } else {
                activity.toast(R.string.facenest_pod_up_fail);
            }
        }
    }
}
