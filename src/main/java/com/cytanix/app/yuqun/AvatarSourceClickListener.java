/*
 * Handles a tap in the avatar-source popup: it first dismisses the popup, then row 0 starts a
 * camera capture and row 1 a gallery pick through YuyouMgr, both with the same arguments 982, 450,
 * 450.
 */
package com.cytanix.app.yuqun;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.yuyou.YuyouMgr;

final class AvatarSourceClickListener implements AdapterView.OnItemClickListener {

    final YuqunDetailInfoActivity activity;

    AvatarSourceClickListener(YuqunDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int which, long id) {
        this.activity.headPopup.dismiss();
        switch (which) {
        case 0:
            YuyouMgr.go2CameraForCrop(this.activity, 982, 450, 450);
            break;
        case 1:
            YuyouMgr.go2PhotoForCrop(this.activity, 982, 450, 450);
            break;
        // Any other row has already closed the popup and starts nothing.
        default:
            break;
        }
    }
}
