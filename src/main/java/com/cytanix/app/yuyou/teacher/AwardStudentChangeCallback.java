/*
 * Redraws the award-student list whenever a keyed change notification arrives; the key itself is
 * ignored.
 */
package com.cytanix.app.yuyou.teacher;

import com.cytanix.util.yuyou.LongCallback;

final class AwardStudentChangeCallback implements LongCallback {

    final YuyouAwardStudentListActivity activity;

    public AwardStudentChangeCallback(YuyouAwardStudentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyReceived(final long key) {
        // The adapter may not exist yet when a notification arrives, so the redraw is skipped in
        // that case.
        if(activity.adapter != null){
        	activity.adapter.notifyDataSetChanged();
        }
    }
}
