/*
 * Sends RoomSyncer.fetchRoomHistory for the activity's group and turns the returned code into a
 * toast. Codes 2085 and 31 also finish the activity. Codes 0 and 5 leave it open. Any other value,
 * or a nonzero callback code, gets the failure toast.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class ClearMembersTask implements NetCallback {

    final YuqunDetailInfoActivity activity;

    ClearMembersTask(YuqunDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object request() {
        RoomSyncer syncer = new RoomSyncer(this.activity.application);
        return syncer.fetchRoomHistory(this.activity.groupCode);
    }

    @Override
    public final void onResult(int code, Object result) {
        if (code == 0) {
            // The cast relies on request() returning an Integer whenever the callback code is 0.
            int value = (Integer) result;
            if (value == 0) {
                this.activity.toastNow("清空群成员申请提交成功");
                return;
            }
            if (value == 2085) {
                this.activity.toastNow("该群已解散");
                this.activity.finish();
                return;
            }
            if (value == 31) {
                this.activity.toastNow("你已不在此群里");
                this.activity.finish();
                return;
            }
            if (value == 5) {
                this.activity.toastNow("您没有权限清空所有普通群成员");
                return;
            }
        }
        this.activity.toastNow("清空群成员申请提交失败");
    }
}
