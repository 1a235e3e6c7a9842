/*
 * Adds a friend to the blacklist or removes one. request() sends state to the server and, only on
 * success, writes it into the local friend record. onResult() picks its toast by both the status
 * and the direction.
 */
package com.cytanix.app.yuyou;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.widget.utils.NetCallback;

final class BlacklistCallback implements NetCallback {
    /**
     * Zero removes from the blacklist and any other value adds, as the toasts show.
     */
    final byte state;
    /**
     * Existing action byte whose bit 0 is set from state before it is saved locally.
     */
    final byte type;
    final YuyouDetailActivity activity;

    BlacklistCallback(YuyouDetailActivity activity, byte state, byte type) {
        this.activity = activity;
        this.state = state;
        this.type = type;
    }

    @Override
    public Object request() {
        FriendApi friendApi = new FriendApi(activity.application);
        int result = friendApi.setFriendActionValue(activity.lCode, 1, state);
        if (result == 0) {
            // The local record changes only after the server accepts, so a failed call leaves it
            // untouched.
            FriendDataHelper.setRecordAction(activity.application, activity.lCode, MessageRecord.setBit(type, 0, state));
        }
        return result;
    }

    @Override
    public void onResult(int result, Object object) {
        if (result == 0) {
            int statusCode = (Integer) object;
            if (statusCode == 0) {
                if (state == 0) {
                    activity.toastNow("解除黑名单成功");
                } else {
                    activity.toastNow("加入黑名单成功");
                }
                return;
            } else if (statusCode == 35 && state != 0) {
                activity.toastNow("当前你们为师徒关系，暂时无法加入黑名单");
                return;
            }
        }
        if (state == 0) {
            activity.toastNow("解除黑名单失败");
        } else {
            activity.toastNow("加入黑名单失败");
        }
    }
}
