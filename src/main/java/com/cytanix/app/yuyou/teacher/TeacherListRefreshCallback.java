package com.cytanix.app.yuyou.teacher;

import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.VoidCallback;

/**
 * Runs after the index finishes loading or filtering.
 */
final class TeacherListRefreshCallback implements VoidCallback {

    final TeacherListAdapter adapter;
    final YuyouTeacherListActivity activity;
    
    public TeacherListRefreshCallback(TeacherListAdapter adapter, YuyouTeacherListActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }
    
    @Override
    public void onComplete() {
        // The list is redrawn before the empty view is decided.
        adapter.notifyDataSetChanged();
        
        // The empty view shows only when there are no groups and no search keyword. An empty
        // search result hides it.
        if (adapter.groups != null) {
            activity.showEmptyView(
                    (adapter.groups.size() == 0) && StringHelper.isBlank(adapter.keyword));
        }
    }

}
