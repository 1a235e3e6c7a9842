/*
 * Redraws the award-teacher list when a load completes, provided the activity has already created
 * its adapter.
 */
package com.cytanix.app.yuyou.teacher;

import com.cytanix.util.yuyou.VoidCallback;

final class TeacherRefreshCallback implements VoidCallback {

    final YuyouAwardTeacherListActivity activity;
    
    public TeacherRefreshCallback(YuyouAwardTeacherListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onComplete() {
        if(activity.adapter != null){
        	activity.adapter.notifyDataSetChanged();
        }
       
    }

}
