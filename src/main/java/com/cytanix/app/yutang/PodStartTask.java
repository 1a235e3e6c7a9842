/*
 * Network callback that loads pool info into the given Grade and reports the outcome by toast.
 * Success needs result 0 and a non-zero serialNo; otherwise a "network unstable, processing" toast
 * is shown. The three-bit field at bits 5 to 7 of level decides the message, read in opposite
 * senses for mode 1 and the other modes.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.widget.utils.NetCallback;

final class PodStartTask implements NetCallback {
    
    final YutangPackActivity activity;
    final Grade podInfo;
    final int mode;
    
    PodStartTask(YutangPackActivity activity, Grade podInfo, int mode) {
        this.activity = activity;
        this.podInfo = podInfo;
        this.mode = mode;
    }
    
    @Override
    public Object request() {
        return new PoolSync(activity.application).loadPoolInfo(podInfo);
    }
    
    @Override
    public void onResult(int code, Object result) {
        if (code == 0) {
            // The loading indicator is hidden on both branches, but only when code is 0; a failed
            // request leaves it showing.
            if ((Integer)result == 0 && podInfo.serialNo != 0) {
                activity.hideLoading();
                
                if (mode == 1) {
                    // Mode 1 counts any field value other than 1 as a successful rod lift; e.g.
                    // level 0x40 gives (0x40 >> 5) & 7 = 2, so "rod lifted" is shown.
                    if (((podInfo.level >> 5) & 0x00000007) != 1) {
                        activity.toast("起竿成功");
                    } else {
                        activity.toast("起竿失败");
                    }
                } else {
                    // In other modes a field value of exactly 1 is success; e.g. level 0x20 gives
                    // 1.
                    if (((podInfo.level >> 5) & 0x00000007) == 1) {
                        activity.toast(R.string.facenest_pod_success);
                        // Reloads the supplies from local data and passes them to the item adapter.
                        FishDataAccess.loadYtMsgValues(activity.application, activity.podInfo);
                        
                        // The adapter receives the activity's podInfo just refilled from local
                        // data, not the Grade loaded by this task.
                        activity.friendAdapter.setData(activity.podInfo);
                    } else {
                        activity.toast(R.string.facenest_pod_fail);
                    }
                }
            } else {
                activity.toast("网络不稳定正在处理中");
                activity.hideLoading();
            }
        }
    }
}
