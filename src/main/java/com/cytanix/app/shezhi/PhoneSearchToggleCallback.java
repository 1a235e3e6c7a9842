/*
 * Updates the phone-number search setting through AccountRequest.clearFlag. On a reply of what 0
 * with status 0 it sets phoneSwitch to the opposite of enabled. phonePending is cleared whatever
 * the outcome.
 */
package com.cytanix.app.shezhi;

import com.cytanix.app.message.AccountRequest;
import com.cytanix.util.widget.utils.NetCallback;

final class PhoneSearchToggleCallback implements NetCallback {

    final YufangPrivacyActivity activity;
    final boolean enabled;

    PhoneSearchToggleCallback(YufangPrivacyActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final Object request() {
        // Inverted encoding, as in most sibling toggles: enabled true sends 0, and false sends 1.
        byte flag = (byte) (enabled ? 0 : 1);
        return new AccountRequest(activity.application).clearFlag(flag);
    }

    @Override
    public final void onResult(int what, Object cache) {
        if (what == 0 && (Integer) cache == 0) {
            activity.toastNow("设置成功");
            YufangPrivacyActivity.setSwitchState(activity.phoneSwitch, !enabled);
            activity.phonePending = false;
        } else {
            activity.toastNow("设置失败：是否允许电话号码搜索到我");
            activity.phonePending = false;
        }
    }
}
