/*
 * Swaps the adapter's freshly loaded records into the displayed items, empties records for the
 * next load, then refreshes the list and the empty hint.
 */
package com.cytanix.app.yuyou.list;

/**
 * 刷新数据
 */
final class RecommendListRefresher implements Runnable {

    /** 数据适配器 **/
    final RecommendAdapter adapter;

    RecommendListRefresher(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.items.clear();
        adapter.items.addAll(adapter.records);
        adapter.records.clear();
        // This changes the list the ListView reads, so it must run on the main thread.
        adapter.notifyDataSetChanged();

        adapter.activity.updateEmptyView(adapter.items.size());
    }
}
