package com.cytanix.app.yuyou.teacher;

import com.cytanix.util.yuyou.LongCallback;

/**
 * Redraws the teacher list whenever the image loader reports a thumbnail avatar change, whatever
 * key it carries.
 */
final class TeacherListChangeCallback implements LongCallback {

    final TeacherListAdapter adapter;
    final YuyouTeacherListActivity activity;

    public TeacherListChangeCallback(TeacherListAdapter adapter, YuyouTeacherListActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onKeyReceived(final long key) {
        adapter.notifyDataSetChanged();
    }
}
