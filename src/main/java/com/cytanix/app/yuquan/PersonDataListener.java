package com.cytanix.app.yuquan;

import com.cytanix.util.yuyou.UserUpdateListener;

final class PersonDataListener implements UserUpdateListener {

    final PersonActivity activity;

    PersonDataListener(PersonActivity activity) {
        this.activity = activity;
    }

    /**
     * Refreshes the icon only for the shown user, and only once iconView exists. Other keys are
     * ignored.
     */
    @Override
    public void onKeyReceived(long key) {
        if (key == activity.userCode && activity.iconView != null) {
            activity.yuyouHelper.setIcon(activity.iconView, activity.userCode);
        }
    }
}
