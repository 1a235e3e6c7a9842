/*
 * Sends the chosen option to RoomSyncer.setRoomPrivacy for the activity's group and toasts the
 * outcome.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class GroupOptionTask implements NetCallback {

    final YuqunDetailInfoActivity activity;
    final int option;

    GroupOptionTask(YuqunDetailInfoActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public final Object request() {
        RoomSyncer synr = new RoomSyncer(this.activity.application);
        // The int option is narrowed to a byte, so values outside -128..127 wrap; 256 becomes 0.
        return synr.setRoomPrivacy(this.activity.groupCode, (byte) this.option);
    }

    @Override
    public final void onResult(int code, Object result) {
        // Every exit path clears walkPending, so the flag is reset whatever comes back. Codes 2083
        // and 5 also finish the activity, and anything not matched shows the failure toast.
        if (code == 0) {
            int value = (Integer) result;
            if (value == 0) {
                this.activity.toastNow("设置成功");
                this.activity.walkPending = false;
                return;
            }
            if (value == 2083) {
                this.activity.toastNow("你已不在此群里");
                this.activity.finish();
                this.activity.walkPending = false;
                return;
            }
            if (value == 5) {
                this.activity.toastNow("权限不足");
                this.activity.finish();
                this.activity.walkPending = false;
                return;
            }
        }
        this.activity.toastNow("设置失败");
        this.activity.walkPending = false;
    }
}
