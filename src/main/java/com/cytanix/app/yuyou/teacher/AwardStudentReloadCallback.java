/*
 * Reloads the award-student member data on any keyed notification, whatever key is delivered.
 */
package com.cytanix.app.yuyou.teacher;

import com.cytanix.util.yuyou.LongCallback;

final class AwardStudentReloadCallback implements LongCallback {

    final YuyouAwardStudentListActivity activity;

    public AwardStudentReloadCallback(YuyouAwardStudentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyReceived(final long key) {
        activity.memberLoader.reload();
    }

}
