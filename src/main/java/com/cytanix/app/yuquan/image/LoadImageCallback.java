/*
 * A NetCallback whose request deletes the collect entry for the activity's first message code
 * through OperationCollectHandler and returns the result. msgCodes must hold at least one entry or
 * the request throws. onResult does nothing.
 */
package com.cytanix.app.yuquan.image;

import com.cytanix.app.message.OperationCollectHandler;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 删除取消收藏回调
 */
final class LoadImageCallback implements NetCallback {
    final YuquanImageActivity activity;

    LoadImageCallback(YuquanImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object request() {
        return new OperationCollectHandler(activity.application).deleteCollect(activity.msgCodes[0]);
    }

    @Override
    public void onResult(int tag, Object result) {

    }
}
