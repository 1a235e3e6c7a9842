/*
 * Sets the contact-recommendation flag through AccountRequest.setFlag. On success, contactSwitch
 * becomes the opposite of enabled. contactPending is cleared on both outcomes.
 */
package com.cytanix.app.shezhi;

import com.cytanix.app.message.AccountRequest;
import com.cytanix.util.widget.utils.NetCallback;

final class RecommendFriendToggleCallback implements NetCallback {

    final YufangPrivacyActivity activity;
    final Boolean enabled;

    RecommendFriendToggleCallback(YufangPrivacyActivity activity, Boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public Object request() {
        byte flag = (byte) (enabled ? 0 : 1);
        AccountRequest accountRequest = new AccountRequest(activity.application);
        int iRet = accountRequest.setFlag(flag);
        // Only a successful write of flag 1, that is enabled false, also sends request 900 with no
        // payload. That call does not change the status returned.
        if (iRet == 0 && flag == 1) {
            activity.application.sendRequest(900, null);
        }

        return iRet;
    }

    @Override
    public void onResult(int what, Object cache) {
        if (what == 0 && (Integer) cache == 0) {
            activity.toastNow("设置成功");
            YufangPrivacyActivity.setSwitchState(activity.contactSwitch, !enabled);
            activity.contactPending = false;
        } else {
            activity.toastNow("设置失败：是否向我推荐通讯录朋友");
            activity.contactPending = false;
        }
    }

}
