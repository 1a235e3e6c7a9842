/*
 * Sends an acknowledgement list for the viewed person via YuquanMessenger.sendAckList. The status
 * is returned from request(), but onResult() ignores it, so failures are silent.
 */
package com.cytanix.app.yuyou;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.YuquanMessenger;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 发送确认列表请求的回调，不处理结果
 */
final class PlayerDataCallback implements NetCallback {

    final YuyouDetailActivity activity;

    PlayerDataCallback(YuyouDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object request() {
        YuquanMessenger yuqanMessenger = new YuquanMessenger((CytanixApplication) activity.application);
        return yuqanMessenger.sendAckList(activity.lCode);
    }

    /**
     * Left empty: no toast or state change follows the request.
     */
    @Override
    public void onResult(int result, Object object) {
    }

}
