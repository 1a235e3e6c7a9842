/*
 * Callback given to the adapter's name binder that redraws the whole adapter on every key it
 * receives, ignoring the key.
 */
package com.cytanix.app.yuchao.adapter;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterRefreshListener implements LongCallback
{
	final YuChaoAdapter adapter;

	AdapterRefreshListener(YuChaoAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onKeyReceived(long key)
	{
		adapter.notifyDataSetChanged();
	}
}
