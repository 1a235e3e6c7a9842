/*
 * Network callback that loads a group's account figures for YuqunJuanyuActivity. request() fills a
 * NumericState from fetchRoomInfo and, on success, sets its timestamp to the remaining balance.
 * onResult then shows the total, the single amount and the remainder and registers the donation
 * receiver. On any failure, it closes the activity with a toast chosen by status.
 */
package com.cytanix.app.yuqun.detail;

import android.content.Context;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.NumericState;

final class YuqunInfoCallback implements NetCallback {

    final YuqunJuanyuActivity activity;
    private NumericState result;

    YuqunInfoCallback(YuqunJuanyuActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object request() {
        result = new NumericState();
        int code = new RoomSyncer(activity.application).fetchRoomInfo(activity.groupCode, result);
        if (code == 0) {
            Long bankCode = new AccountService(activity.application).loadBankCode();
            // The value from AccountService.loadBankCode is used first.
            // FriendDataHelper.getLeaveBank is consulted only when that value is null.
            result.timestamp = bankCode != null ? bankCode : FriendDataHelper.getLeaveBank((Context) activity.application);
        }
        return code;
    }

    @Override
    public void onResult(int code, Object object) {
        if (code == 0) {
            int sub = (int) object;
            if (sub == 0) {
                // NumericState fields are reused here: width carries the total donated and height
                // carries the single amount.
                activity.totalDonate = result.width;
                YuqunJuanyuActivity.showTotalDonate(activity);
                YuqunJuanyuActivity.showSingleAmount(activity, result.height);
                YuqunJuanyuActivity.showRemain(activity, result.timestamp);
                // The receiver is registered only after the loaded total is shown, so broadcast
                // increments add onto that total.
                YuqunJuanyuActivity.registerDonateReceiver(activity);
                return;
            } else if (sub == 2085) {
                activity.toast("该群已解散");
                activity.setResult(812);
                activity.finish();
                return;
            } else if (sub == -1) {
                activity.toast("网络不给力，请稍候再试");
                activity.finish();
                return;
            } else if (sub == 19) {
                activity.toast("服务器忙，请稍候再试");
                activity.finish();
                return;
            } else if (sub == 20) {
                activity.toast("等待超时，请稍候再试");
                activity.finish();
                return;
            }
        }
        activity.toast("取公共账户出错，请稍候再试");
        activity.finish();
    }
}
