/*
 * Handles a tap in the avatar source picker. Row 0 opens the camera, row 1 opens the photo
 * gallery, both with the same crop arguments, and then the picker dialog closes.
 */
package com.cytanix.app.yutang;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cytanix.util.yuyou.YuyouMgr;

final class AvatarSourceClick implements OnItemClickListener {
    final YutangInfoActivity activity;

    AvatarSourceClick(YutangInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (position == 0) {
            YuyouMgr.go2CameraForCrop(this.activity, 982, 450, 450);
        } else if (position == 1) {
            YuyouMgr.go2PhotoForCrop(this.activity, 982, 450, 450);
        }
        // This runs for every position; positions other than 0 and 1 only close the dialog.
        this.activity.pickerDialog.dismiss();
    }
}
