/*
 * Handles a picked net: with no network it shows a toast, otherwise it stores the picked LocalMap
 * on the activity, turns off location following, starts locating and shows the loading indicator.
 */
package com.cytanix.app.fishmap;

import com.cytanix.app.fishmap.detail.ObjectCallback;
import com.cytanix.common.entity.NetworkUtils;
import com.cytanix.util.struct.record2.LocalMap;

final class HarvestPickListener implements ObjectCallback {
    
    final FishMapMainActivity activity;
    
    HarvestPickListener(FishMapMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(Object obj) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.toastNow("没有网络连接!");
        } else {
            activity.selectedNet = (LocalMap) obj;
            activity.followLocation = false;
            activity.mapView.startLocating();
            activity.showLoading();
        }
    }
    
}
