/*
 * Writes the stranger-view attribute, selected by Flags.MODE_2, through AccountService. On a reply
 * of what 0 with status 0 it sets cycleSwitch to the opposite of enabled. cyclePending is cleared
 * on success and on failure alike.
 */
package com.cytanix.app.shezhi;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.struct.a.Flags;
import com.cytanix.util.widget.utils.NetCallback;

final class StrangerViewToggleCallback implements NetCallback {

    final YufangPrivacyActivity activity;
    final Boolean enabled;

    StrangerViewToggleCallback(YufangPrivacyActivity activity, Boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public Object request() {
        // Inverted encoding: enabled true sends 0, and enabled false sends 1.
        byte flag = (byte) (enabled ? 0 : 1);
        return new AccountService(activity.application).setAttributeByType(Flags.MODE_2, flag);
    }

    @Override
    public void onResult(int what, Object cache) {
        if (what == 0 && (Integer) cache == 0) {
            activity.toastNow("设置成功");
            YufangPrivacyActivity.setSwitchState(activity.cycleSwitch, !enabled);
            activity.cyclePending = false;
        } else {
            activity.toastNow("设置失败：是否允许陌生人查看我的鱼榜");
            activity.cyclePending = false;
        }
    }

}
