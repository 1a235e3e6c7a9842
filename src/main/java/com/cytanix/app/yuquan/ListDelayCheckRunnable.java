/*
 * Posts the list's pendingTask with a delay of 10000 minus lastSavedTime when that is under 10000,
 * so 3000 gives 7000 ms; otherwise the delay is a full 10000 ms.
 */
package com.cytanix.app.yuquan;

/**
 * 延时调度检查任务
 */
final class ListDelayCheckRunnable implements Runnable {

    final Pull2RefreshListView list;

    ListDelayCheckRunnable(Pull2RefreshListView list) {
        this.list = list;
    }

    @Override
    public final void run() {
        if (list.lastSavedTime < 10000L) {
            list.postDelayed(list.pendingTask, 10000L - list.lastSavedTime);
            System.out.println(list.logTag + "——延时检查时间长度为 " + (10000L - list.lastSavedTime));
        } else
            list.postDelayed(list.pendingTask, 10000L);
    }
}
