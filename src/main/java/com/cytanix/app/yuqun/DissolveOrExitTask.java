/*
 * Either dissolves the group or leaves it, as the dissolve flag chooses, then reports the server
 * code on the activity. request() calls dismissRoom or leaveRoom through a new RoomSyncer.
 * onResult handles the codes both paths share first, then the codes for each path, and ends with a
 * failure toast for anything else.
 */
package com.cytanix.app.yuqun;

import android.app.Activity;
import android.content.Intent;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class DissolveOrExitTask implements NetCallback {

    final YuqunDetailInfoActivity activity;
    /**
     * True to dissolve and false to leave; it selects both the request and every message shown.
     */
    final boolean dissolve;

    DissolveOrExitTask(YuqunDetailInfoActivity activity, boolean dissolve) {
        this.activity = activity;
        this.dissolve = dissolve;
    }

    @Override
    public final Object request() {
        return this.dissolve ? new RoomSyncer(this.activity.application).dismissRoom(this.activity.groupCode)
            : new RoomSyncer(this.activity.application).leaveRoom(this.activity.groupCode);
    }

    @Override
    public final void onResult(int code, Object result) {
        if (code == 0) {
            int value = (Integer) result;
            if (value == 0) {
                if (this.dissolve) {
                    this.activity.toastNow("解散群成功");
                } else {
                    this.activity.toastNow("退出群成功");
                }
                // On success the activity returns RESULT_OK with an intent whose extra exit is
                // true, then finishes.
                Intent intent = new Intent();
                intent.putExtra("exit", true);
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                return;
            }
            if (value == 2085) {
                this.activity.toastNow("该群已解散");
                this.activity.finish();
                return;
            }

            // Codes 2064, 2086 and 43 are checked only when dissolving, and 31, 5, 35 and 14 only
            // when leaving; of these, only 31 finishes the activity. A code from the other path
            // gets the failure toast, as 31 does while dissolving.
            if (this.dissolve) {
                if (value == 2064 || value == 2086) {
                    this.activity.toastNow("您没有权限解散此群");
                    return;
                }
                if (value == 43) {
                    this.activity.toastNow("存在一小时以上的群才能被解散");
                    return;
                }
            } else {
                if (value == 31) {
                    this.activity.toastNow("您已不在此群里");
                    this.activity.finish();
                    return;
                }
                if (value == 5 || value == 35) {
                    this.activity.toastNow("您没有权限退出此群");
                    return;
                }
                if (value == 14) {
                    this.activity.toastNow("执行异常，请稍后再试");
                    return;
                }
            }
        }
        if (this.dissolve) {
            this.activity.toastNow("解散群失败");
        } else {
            this.activity.toastNow("退出群失败");
        }
    }
}
