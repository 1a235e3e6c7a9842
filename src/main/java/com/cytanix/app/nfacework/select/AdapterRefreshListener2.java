/*
 * Long callback that WorkerSelectMulAdapter passes to the avatar loader's constructor; every key
 * it receives, whatever its value, makes it ask the adapter to refresh its data.
 */
package com.cytanix.app.nfacework.select;

import com.cytanix.util.yuyou.LongCallback;

/**
 * 收到回调时刷新列表数据
 *
 */
final class AdapterRefreshListener2 implements LongCallback {

	private final WorkerSelectMulAdapter adapter;// 所使用的adapter

	private final WorkerSeleltMulFragment fragment;// 具体的fragment

	AdapterRefreshListener2(WorkerSelectMulAdapter adapter, WorkerSeleltMulFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public void onKeyReceived(long key) {
		adapter.requestRefresh();
	}
}
