/*
 * Network callback that sends code, narrowed to a byte, through setMemberNotice for the activity's
 * group. Only a zero code with a zero status shows the new single amount and hides the keyboard.
 * Anything else shows a failure toast.
 */
package com.cytanix.app.yuqun.detail;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

final class SetPreferenceCallback implements NetCallback {

    final YuqunJuanyuActivity activity;
    final int code;

    SetPreferenceCallback(YuqunJuanyuActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public Object request() {
        return new RoomSyncer(activity.application).setMemberNotice(activity.groupCode, (byte) code);
    }

    @Override
    public void onResult(int code, Object object) {
        if (code == 0 && (int) object == 0) {
            activity.toastNow("设置成功");
            YuqunJuanyuActivity.showSingleAmount(activity, this.code);
            activity.hideSoftInput();
        } else {
            activity.toastNow("设置失败");
        }
    }
}
