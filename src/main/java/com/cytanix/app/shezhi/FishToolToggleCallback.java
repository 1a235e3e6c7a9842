/*
 * Network callback that sends one on/off attribute through setAttribute6 for
 * YufangPrivacyActivity. On a reply of what 0 with status 0 it flips signSwitch; on any other
 * reply it only shows an error toast. Both outcomes clear signPending.
 */
package com.cytanix.app.shezhi;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;

final class FishToolToggleCallback implements NetCallback {

    final YufangPrivacyActivity activity;
    final Boolean enabled;

    FishToolToggleCallback(YufangPrivacyActivity activity, Boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public Object request() {
        // Unlike the sibling toggles, true maps to 1 here: enabled true sends 1, and false sends
        // 0.
        byte flag = (byte) (enabled ? 1 : 0);
        return new AccountService(activity.application).setAttribute6(flag);
    }

    @Override
    public void onResult(int what, Object cache) {
        if (what == 0 && (Integer) cache == 0) {
            activity.toastNow("设置成功");
            YufangPrivacyActivity.setSwitchState(activity.signSwitch, !enabled);
            activity.signPending = false;
        } else {
            activity.toastNow("设置失败：是否显示鱼工设置");
            activity.signPending = false;
        }
    }

}
