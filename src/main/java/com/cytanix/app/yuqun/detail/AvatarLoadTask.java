/*
 * Runs a head refresh for one group code off the main thread through PlayerSync. Back on the main
 * thread, it removes that code from the adapter's loadingTasks map and redraws the list. Both
 * steps are skipped once the adapter's released flag is set.
 */
package com.cytanix.app.yuqun.detail;

import android.os.AsyncTask;

import com.cytanix.util.broadcast.PlayerSync;

final class AvatarLoadTask extends AsyncTask {

    final YuqunStudentAdapter adapter;
    private long groupCode;

    public AvatarLoadTask(YuqunStudentAdapter adapter, long groupCode) {
        this.adapter = adapter;
        this.groupCode = groupCode;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        if (!adapter.released) {
            new PlayerSync(adapter.activity.application).refreshHead(groupCode, false);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (!adapter.released) {
            adapter.loadingTasks.remove(groupCode);
            // The list is redrawn only when fewer than 3 loads are still pending. With 4 pending
            // after the removal, no refresh happens here.
            if (adapter.loadingTasks.size() < 3) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
