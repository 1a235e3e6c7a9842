/*
 * Syncs region resources for MingpianActivity. When the sync reports 0, it asks the activity to
 * show the region built from the three stored codes. Any other status leaves the screen unchanged,
 * with no message.
 */
package com.cytanix.app.shezhi;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.util.widget.utils.NetCallback;

final class MingpianSaveCallback implements NetCallback {

    final MingpianActivity activity;
    final int firstCode;
    final int secondCode;
    final int resultCode;
    final boolean useCache;
    
    MingpianSaveCallback(MingpianActivity activity,boolean useCache,int firstCode, int secondCode,int resultCode) {
        this.activity = activity;
        this.useCache = useCache;
        this.firstCode = firstCode;
        this.secondCode = secondCode;
        this.resultCode = resultCode;
    }

    @Override
    public final Object request() {
        // Province sync runs only when useCache is false. A non-zero result returns early, so
        // cities are not synced; for example, status 5 from syncProvinces is returned as is.
        if (!useCache) {
            int provinceRet = new ResourceSync(activity.application).syncProvinces(firstCode);
            if (provinceRet != 0) {
                return provinceRet;
            }
        }
        
        return new ResourceSync(activity.application).syncCities(secondCode);
    }

    @Override
    public final void onResult(int what, Object cache) {
        if (what == 0 && (Integer) cache == 0) {
            activity.showRegion(firstCode, secondCode, resultCode);
        }
    }
}
