/*
 * Opens the detail page of the member whose avatar was tapped in the award-teacher list. The id
 * comes from the view's tag.
 */
package com.cytanix.app.yuyou.teacher;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;

final class TeacherAvatarClickListener implements View.OnClickListener {

    final TeacherGroupAdapter adapter;
    
    public TeacherAvatarClickListener(TeacherGroupAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // TeacherGroupAdapter stores the member id as the avatar tag when binding. Views with any
        // other tag do nothing.
        if (tag != null && tag instanceof Long) {
            YuyouNavigator.startYuyouDetail(adapter.activity, (Long) tag);
        }
    }

}
