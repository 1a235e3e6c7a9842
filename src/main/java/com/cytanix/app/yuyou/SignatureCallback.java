/*
 * Updates a club's signature via ClubSync.updateClubSign with the activity's code and text, then
 * reports the status with toast(). On success the text goes back under "info" and the activity
 * finishes.
 */
package com.cytanix.app.yuyou;

import android.content.Intent;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 签名的接管回调
 */
final class SignatureCallback implements NetCallback {

    final EditCountActivity activity;

    SignatureCallback(EditCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object request() {
        ClubSync sync = new ClubSync(activity.application);
        return sync.updateClubSign(activity.code, activity.text);
    }

    @Override
    public void onResult(int result, Object object) {
        // 返回为0代表正常执行,然后在判断返回值的情况
        if (result == 0) {
            // Read as the Integer that request() returned. Unlike the EditClearActivity callbacks,
            // no busy flag is reset here.
            int statusCode = (Integer) object;
            if (statusCode == 0) {
                activity.toast("修改鱼吧签名成功");
                Intent intent = new Intent();
                intent.putExtra("info", activity.text);
                activity.setResult(0, intent);
                activity.finish();
                return;
            } else if (statusCode == 63) {
                activity.toast("鱼吧签名中不能含有特殊符号");
                return;
            }
        }
        // 返回不为0,设置失败
        activity.toast("修改鱼吧签名失败");
    }

}
