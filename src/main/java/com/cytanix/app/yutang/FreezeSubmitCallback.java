/*
 * Submits the chosen list through PoolSync.deletePools and reports the outcome on
 * YutangFreezeActivity.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class FreezeSubmitCallback implements NetCallback {
    final YutangFreezeActivity activity;
    final ArrayList list;

    FreezeSubmitCallback(YutangFreezeActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public Object request() {
        return new PoolSync(this.activity.application)
                .deletePools(this.list);
    }

    @Override
    public void onResult(int code, Object result) {
        // Only a zero callback code is handled, with result read as an Integer status. Status 0
        // finishes the activity and shows a success toast, and any other status shows a failure
        // toast; a non-zero code does nothing.
        if (0 == code) {
            if (0 == ((Integer) result).intValue()) {
                this.activity.finish();
                this.activity.toast("设置成功");
            } else {
                this.activity.toast("设置失败");
            }
        }
    }
}
