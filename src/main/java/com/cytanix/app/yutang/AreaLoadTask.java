/*
 * Refreshes region data for YutangInfoActivity. request syncs the province list first when cached
 * is false, then the city list, and returns the first non-zero status or else the city status.
 * onResult reloads the address view only when both the callback code and that status are 0, and
 * otherwise shows a failure toast.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.util.widget.utils.NetCallback;

final class AreaLoadTask implements NetCallback {
    final YutangInfoActivity activity;
    final boolean cached;
    final int parentCode;
    final int code;

    AreaLoadTask(YutangInfoActivity activity, boolean cached, int parentCode, int code) {
        this.activity = activity;
        this.cached = cached;
        this.parentCode = parentCode;
        this.code = code;
    }

    @Override
    public Object request() {
        if (!this.cached) {
            int result = new ResourceSync(this.activity.application).syncProvinces(this.parentCode);
            // A failed province sync returns at once, so the city sync is skipped.
            if (result != 0) {
                return Integer.valueOf(result);
            }
        }
        return Integer.valueOf(new ResourceSync(this.activity.application).syncCities(this.code));
    }

    @Override
    public void onResult(int code, Object result) {
        if (code == 0 && ((Integer) result).intValue() == 0) {
            this.activity.loadAddress(false);
        } else {
            this.activity.toastNow("获取地区失败");
        }
    }
}
