/*
 * Callback registered with the name binder's thumbnail-head listener that redraws the whole
 * adapter on every key, ignoring its value.
 */
package com.cytanix.app.yuchao.adapter;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterUpdateListener implements LongCallback
{
	final YuChaoAdapter adapter;

	AdapterUpdateListener(YuChaoAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onKeyReceived(long key)
	{
		adapter.notifyDataSetChanged();
	}
}
