/*
 * Posts the list's autoRefreshTask to the view's queue, but only while the list is not refreshing,
 * so refreshes do not overlap.
 */
package com.cytanix.app.yuquan;

/**
 * 处理自动刷新
 */
final class ListPostRunnable implements Runnable {

    final Pull2RefreshListView list;

    ListPostRunnable(Pull2RefreshListView list) {
        this.list = list;
    }

    @Override
    public final void run() {
        boolean refreshing = list.refreshing;

        if (!list.refreshing)
            list.post(list.autoRefreshTask);
    }
}
