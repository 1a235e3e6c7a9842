/*
 * Reloads the award-teacher member data on any keyed notification, ignoring the key value.
 */
package com.cytanix.app.yuyou.teacher;

import com.cytanix.util.yuyou.LongCallback;

final class TeacherReloadCallback implements LongCallback {

    final YuyouAwardTeacherListActivity activity;

    public TeacherReloadCallback(YuyouAwardTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyReceived(final long key) {
        activity.memberLoader.reload();
    }

}
