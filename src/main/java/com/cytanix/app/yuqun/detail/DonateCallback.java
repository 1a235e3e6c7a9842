/*
 * Network callback for a donation whose amount is code. request() makes the server call with a
 * fresh NumericState that collects extra output. onResult maps the returned status to a toast and
 * screen updates. Every path ends by calling resetDonating(activity, false).
 */
package com.cytanix.app.yuqun.detail;

import android.content.Context;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.NumericState;

final class DonateCallback implements NetCallback {

    final YuqunJuanyuActivity activity;
    final int code;
    private NumericState result;

    DonateCallback(YuqunJuanyuActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public Object request() {
        // The state object is created per request rather than in the constructor, and onResult
        // later reads its timestamp.
        result = new NumericState();
        return new RoomSyncer(activity.application).fetchMemberRole(activity.groupCode, code, result);
    }

    @Override
    public void onResult(int code, Object object) {
        // object is treated as a server status only when code is 0. Any other code, or a status
        // not listed here, falls through to the failure toast below.
        if (code == 0) {
            int sub = (int) object;
            if (sub == 0) {
                activity.toastNow("捐鱼成功");
                YuqunJuanyuActivity.addTotalDonate(activity, this.code);
                YuqunJuanyuActivity.showTotalDonate(activity);
                // When the request left timestamp at 0, the remaining value comes instead from
                // FriendDataHelper.updateBankByDonate, applied with the donated amount.
                if (result.timestamp == 0) {
                    result.timestamp = FriendDataHelper.updateBankByDonate((Context) activity.application, this.code);
                }
                YuqunJuanyuActivity.showRemain(activity, result.timestamp);
                YuqunJuanyuActivity.resetDonating(activity, false);
                return;
            } else if (sub == 32) {
                activity.toastNow("账户鱼克数不足");
                YuqunJuanyuActivity.resetDonating(activity, false);
                return;
            } else if (sub == 5) {
                activity.toastNow("暂未获取到你的捐鱼的权限");
                activity.finish();
                YuqunJuanyuActivity.resetDonating(activity, false);
                return;
            } else if (sub == 2083) {
                activity.toastNow("你已不是该群人员，或该群已解散");
                activity.setResult(812);
                activity.finish();
                YuqunJuanyuActivity.resetDonating(activity, false);
                return;
            }
        }
        activity.toastNow("捐鱼失败");
        YuqunJuanyuActivity.resetDonating(activity, false);
    }
}
