/*
 * Syncs provinces and cities for the QR-code screen, then asks the activity to bind a city. When
 * cacheOnly is true the province sync is skipped and only the city sync runs.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.util.widget.utils.NetCallback;

final class QCodeCountTask implements NetCallback {

    final ClubQCodeActivity activity;

    final boolean cacheOnly;
    final int clubId;
    final int codeId;
    final int flag;

    QCodeCountTask(ClubQCodeActivity activity, boolean cacheOnly, int clubId, int codeId, int flag) {
        this.activity = activity;
        this.cacheOnly = cacheOnly;
        this.clubId = clubId;
        this.codeId = codeId;
        this.flag = flag;
    }

    @Override
    public Object request() {
        // A nonzero province result is returned at once and the city sync is skipped. onResult
        // then sees that code and does not bind.
        if (!cacheOnly) {
            int result = new ResourceSync(activity.application).syncProvinces(clubId);
            if (result != 0) {
                return result;
            }
        }
        return new ResourceSync(activity.application).syncCities(codeId);
    }

    @Override
    public void onResult(int what, Object result) {
        // The cast relies on request always returning a boxed int. bindCity runs only when the
        // final sync code is 0, and it gets the constructor's three values unchanged.
        if (what == 0 && ((Integer) result).intValue() == 0) {
            activity.bindCity(clubId, codeId, flag);
        }
    }
}
