/*
 * Passes results to YuquanImageActivity on this handler's thread through a weak reference, so a
 * queued message does not keep a finished activity alive. Messages that arrive after the activity
 * is collected are dropped. Message 1 follows a QR decode: it hides loading, then either shows an
 * invalid-code toast or passes scanResult to YujingResultHandler.
 */
package com.cytanix.app.yuquan.image;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cytanix.util.yujing.YujingResultHandler;

import java.lang.ref.WeakReference;

/**
 * 处理二维码结果与分页内容
 */
final class LoadHandler extends Handler {

    private final WeakReference<YuquanImageActivity> activityRef;

    public LoadHandler(YuquanImageActivity activity) {
        activityRef = new WeakReference<YuquanImageActivity>(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        if (activityRef.get() == null) {
            return;
        }

        if (message.what == 1) {
            activityRef.get().hideLoading();
            if(activityRef.get().scanResult == null) {
                Toast.makeText(activityRef.get(), "无效二维码", Toast.LENGTH_LONG).show();
            } else {
                YujingResultHandler handler = new YujingResultHandler(activityRef.get(), false);
                handler.handleResult(activityRef.get().scanResult);
            }
        } else {
            // Any other message forwards arg1 and the Long in obj to notifyProgress. If obj holds
            // another type, the cast throws.
            YuquanImageActivity.notifyProgress(activityRef.get(), message.arg1, (Long) message.obj);
        }
    }
}
