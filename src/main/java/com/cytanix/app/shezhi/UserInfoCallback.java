/*
 * Fetches a user's record for MingpianActivity. request() fills a PlayerBase for userId and keeps
 * its guild field in account, which onResult() passes to showAccount on status 0. Every other
 * reply ends the activity after a toast chosen by status.
 */
package com.cytanix.app.shezhi;

import com.cytanix.app.message.YuyouRequest;
import com.cytanix.util.struct.player.PlayerBase;
import com.cytanix.util.widget.utils.NetCallback;

final class UserInfoCallback implements NetCallback {

    /**
     * Written only when request() gets status 0, so it is read only in the success branch of
     * onResult.
     */
    private String account;

    final MingpianActivity activity;
    final long userId;

    UserInfoCallback(MingpianActivity activity,long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final Object request() {
        final PlayerBase player = new PlayerBase(userId);
        int iRet = new YuyouRequest(activity.application).fetchPlayerInfo(player);
        if (iRet == 0) {
            this.account = player.guild;
        }
        return iRet;
    }

    @Override
    public final void onResult(int what, Object cache) {
            if (what == 0 && (Integer) cache == 0) {
                activity.showAccount(account);
            } else if (what == 0 && (Integer) cache == 31) {
                activity.toast("无法找到对应的用户");
                activity.finish();
            } else if (what == 0 && ((Integer) cache == 62 || (Integer) cache == 2054)) {
                activity.toast("该用户帐号已失效");
                activity.finish();
            } else {
                activity.toastNow("数据未取到，请稍候再试");
                activity.finish();
            }
    }

}
