package com.cytanix.app.yuyou.teacher;

import com.cytanix.util.yuyou.LongCallback;

/**
 * Reloads the teacher list's index whenever the image loader delivers a key. The key itself is not
 * used.
 */
final class TeacherListReloadCallback implements LongCallback {

    final TeacherListAdapter adapter;
    final YuyouTeacherListActivity activity;

    public TeacherListReloadCallback(TeacherListAdapter adapter, YuyouTeacherListActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onKeyReceived(final long key) {
        adapter.index.reload();
    }

}
