/*
 * When execute() runs, it takes a snapshot of the group info from the activity and keeps it in
 * detail. It then posts a DetailLoadRunnable to the group loader's handler, and that runnable
 * applies the snapshot.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.yuyou.ControlAction;

final class DetailLoadCallback implements ControlAction {

    final YuqunDetailInfoBaseActivity activity;
    /**
     * May be null; DetailLoadRunnable checks for that before using it.
     */
    GroupInfo detail;

    DetailLoadCallback(YuqunDetailInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        this.detail = YuqunDetailInfoBaseActivity.snapshotGroupInfo(this.activity);
        this.activity.groupLoader.getHandler().post(new DetailLoadRunnable(this));
    }
}
