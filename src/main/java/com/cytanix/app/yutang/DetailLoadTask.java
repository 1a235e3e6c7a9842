/*
 * Runs the same province-then-city sync as AreaLoadTask, but for YutangDetailActivity. request
 * skips the province sync when cached is true, returns a non-zero province status at once, and
 * otherwise returns the city sync status.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.util.widget.utils.NetCallback;

final class DetailLoadTask implements NetCallback {
    final YutangDetailActivity activity;
    final boolean cached;
    final int parentCode;
    final int code;
    final int extra;

    /**
     * extra takes no part in the sync; it is only passed on to showLocation.
     */
    DetailLoadTask(YutangDetailActivity activity, boolean cached, int parentCode, int code, int extra) {
        this.activity = activity;
        this.cached = cached;
        this.parentCode = parentCode;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public Object request() {
        if (!this.cached) {
            int result = new ResourceSync(this.activity.application).syncProvinces(this.parentCode);
            if (result != 0) {
                return Integer.valueOf(result);
            }
        }
        return Integer.valueOf(new ResourceSync(this.activity.application).syncCities(this.code));
    }

    @Override
    public void onResult(int code, Object result) {
        // On success the activity shows the location for the stored codes; any failure is silent,
        // with no toast.
        if (code == 0 && ((Integer) result).intValue() == 0) {
            this.activity.showLocation(this.parentCode, this.code, this.extra);
        }
    }
}
