/*
 * Network task that sends the typed code for the activity's code through FriendApi.setFriendGroup.
 * It then toasts the outcome, passes the code to showSuccess on success and clears the activity's
 * requesting flag.
 */
package com.cytanix.app.yuyou;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.widget.utils.NetCallback;

final class SetCodePasswordTask implements NetCallback {

    final YuyouSecretarySetCodeActivity activity;
    final String code;

    SetCodePasswordTask(YuyouSecretarySetCodeActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public Object request() {
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text. It also
        // drops leading zeros, so "001234" is sent as 1234.
        return new FriendApi(activity.application).setFriendGroup(activity.code, Integer.parseInt(code));
    }

    @Override
    public void onResult(int what, Object result) {
        // Only success passes the code to showSuccess. requesting is cleared on both outcomes.
        if (what == 0 && (Integer) result == 0) {
            activity.toastNow("密码设置成功!");
            activity.showSuccess(code);
            activity.requesting = false;
        } else {
            activity.toastNow("密码设置失败!");
            activity.requesting = false;
        }
    }

}
