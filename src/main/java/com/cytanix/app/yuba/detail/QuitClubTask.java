/*
 * Asks the server to clear the current club's data, which is the quit action, and reports the
 * outcome with toasts. Success also broadcasts a club-list event.
 */
package com.cytanix.app.yuba.detail;

import android.content.Intent;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.widget.utils.NetCallback;

final class QuitClubTask implements NetCallback {

    final YubaMasterDetailActivity activity;

    QuitClubTask(YubaMasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object request() {
        return new ClubSync(activity.application).clearClubData(activity.application.getClubCode());
    }

    @Override
    public void onResult(int what, Object result) {
        if (what == 0) {
            if (result != null) {
                // The code is the Integer's value. 0 shows a success toast and broadcasts the
                // FishClub action with flag 1. 2102 tells the user they still own a chat room. Any
                // other code reports failure, and a null result shows nothing.
                if (result.hashCode() == 0) {
                    activity.toast("退出该鱼吧成功");
                    Intent intent = new Intent("com.cytanix.app.yuba.FishClub");
                    intent.putExtra("flag", 1);
                    activity.sendBroadcast(intent);
                } else if (result.hashCode() == 2102) {
                    activity.toast("您当前有聊天室群主身份，暂不可退出鱼吧，请自行先与吧主请辞聊天室群主身份");
                } else {
                    activity.toast("退出该鱼吧失败");
                }
            }
        }
    }
}
