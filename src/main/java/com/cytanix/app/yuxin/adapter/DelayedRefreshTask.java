/*
 * Runnable wrapper that, when run, asks the adapter it was built with to refresh its list.
 */
package com.cytanix.app.yuxin.adapter;

/**
 * 刷新列表的任务
 */
final class DelayedRefreshTask implements Runnable {

	final YuxinListAdapter adapter;

	DelayedRefreshTask(YuxinListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		//更新列表
		adapter.refreshList();
	}
};
