/*
 * Redraws the award-teacher list on a keyed change notification, ignoring the key, once the
 * activity's adapter exists.
 */
package com.cytanix.app.yuyou.teacher;

import com.cytanix.util.yuyou.LongCallback;

final class TeacherChangeCallback implements LongCallback {

    final YuyouAwardTeacherListActivity activity;

    public TeacherChangeCallback(YuyouAwardTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyReceived(final long key) {
        // The adapter may not be created yet when a notification arrives, so the redraw is skipped
        // then.
        if(activity.adapter != null){
        	activity.adapter.notifyDataSetChanged();
        }
    }
}
