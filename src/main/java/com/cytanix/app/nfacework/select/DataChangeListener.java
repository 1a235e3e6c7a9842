/*
 * Long callback that WorkerSelectMulAdapter registers through listenThumbHead; every key it
 * receives, whatever its value, calls notifyDataSetChanged so the list redraws its rows without
 * reloading data.
 */
package com.cytanix.app.nfacework.select;

import com.cytanix.util.yuyou.LongCallback;

/**
 * 收到回调时刷新列表显示
 *
 */
final class DataChangeListener implements LongCallback {

	private final WorkerSelectMulAdapter adapter;// 所使用的adapter

	private final WorkerSeleltMulFragment fragment;// 具体的fragment

	DataChangeListener(WorkerSelectMulAdapter adapter, WorkerSeleltMulFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
}
