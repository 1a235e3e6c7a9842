/*
 * Renames a club. request() sends the activity's club code and edited text through
 * ClubSync.renameClub, and onResult() turns the returned status into a toast. On success it hands
 * the new name back to the caller and closes the activity.
 */
package com.cytanix.app.yuyou;

import android.content.Intent;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 吧名的接管回调
 */
final class BarNameCallback implements NetCallback {

    final EditClearActivity activity;

    BarNameCallback(EditClearActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object request() {
        ClubSync sync = new ClubSync(activity.application);
        return sync.renameClub(activity.code, activity.text);
    }

    @Override
    public void onResult(int result, Object object) {
        // This is cleared before any branch, so every outcome releases the busy flag on the
        // editor.
        activity.busy = false;
        // 返回为0代表正常执行,然后在判断返回值的情况
        if (result == 0) {
            // object is read as the Integer status that request() returned.
            int statusCode = (Integer) object;
            if (statusCode == 0) {
                activity.toastNow("设置吧名成功");
                Intent intent = new Intent();
                intent.putExtra("info", activity.text);
                // The new name goes back under the "info" extra with result code 0.
                activity.setResult(0, intent);
                activity.finish();
                return;
            } else if (statusCode == 63) {
                activity.toastNow("昵称中不能含有特殊符号");
                return;
            }
        }
        // 返回不为0,设置失败
        activity.toastNow("设置吧名失败");
    }

}
