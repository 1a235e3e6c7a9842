/*
 * Sends the group-verification attribute through setAttribute5. On a reply of what 0 with status 0
 * it sets checkSwitch to the opposite of enabled. checkPending is cleared on both outcomes.
 */
package com.cytanix.app.shezhi;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;

final class GroupVerifyToggleCallback implements NetCallback {

    final YufangPrivacyActivity activity;
    final Boolean enabled;

    GroupVerifyToggleCallback(YufangPrivacyActivity activity, Boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public Object request() {
        // Inverted encoding: enabled true sends 0, and false sends 1.
        byte flag = (byte) (enabled ? 0 : 1);
        return new AccountService(activity.application).setAttribute5(flag);
    }

    @Override
    public void onResult(int what, Object cache) {
        if (what == 0 && (Integer) cache == 0) {
            activity.toastNow("设置成功");
            // Passing !enabled flips the switch away from the state that was handed in.
            YufangPrivacyActivity.setSwitchState(activity.checkSwitch, !enabled);
            activity.checkPending = false;
        } else {
            activity.toastNow("设置失败：加我进群需要我的验证");
            activity.checkPending = false;
        }
    }

}
