/*
 * Reloads the secondary image into activity.iconView when the received key equals
 * activity.userCode and that view exists. Any other key is ignored.
 */
package com.cytanix.app.yuquan;

import com.cytanix.util.yuyou.LongCallback;

final class PersonDataListener implements LongCallback {

    final PersonActivity activity;

    PersonDataListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyReceived(long key) {
        if (key == activity.userCode && activity.iconView != null) {
            activity.yuyouHelper.loadSecondaryImage(activity.iconView, activity.userCode);
        }
    }
}
