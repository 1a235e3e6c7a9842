/*
 * Lets the user pick an avatar source from the activity's action sheet and starts a crop flow. The
 * sheet is dismissed first, then the list position picks the camera or the photo picker.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.yuyou.YuyouMgr;

final class AvatarSourceClickListener implements AdapterView.OnItemClickListener {

    final YubaMasterDetailActivity activity;

    AvatarSourceClickListener(YubaMasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.actionSheet.dismiss();
        // Position 0 opens the camera and 1 opens the photo picker, both with the same three
        // numeric arguments. Any other position only closes the sheet.
        switch (position) {
            case 0:
                YuyouMgr.go2CameraForCrop(activity, 982, 450, 450);
                break;

            case 1:
                YuyouMgr.go2PhotoForCrop(activity, 982, 450, 450);
                break;
        }
    }
}
