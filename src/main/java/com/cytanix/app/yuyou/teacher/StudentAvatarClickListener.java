/*
 * Opens the detail page of the member whose avatar was tapped in the student list. The id comes
 * from the view's tag.
 */
package com.cytanix.app.yuyou.teacher;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;

final class StudentAvatarClickListener implements View.OnClickListener {

    final StudentListAdapter adapter;
    
    public StudentAvatarClickListener(StudentListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // The adapter stores the member id as the avatar's tag when binding. Views without a Long
        // tag are ignored.
        if (tag != null && tag instanceof Long) {
            YuyouNavigator.startYuyouDetail(adapter.activity, (Long) tag);
        }
    }

}
