/*
 * Runnable that refreshes the fragment's empty state, then reattaches and redraws the adapter,
 * unless the activity is finishing or the list or adapter is missing.
 */
package com.cytanix.app.yuchao;

final class AdapterRefreshTask implements Runnable
{
	final YuchaoFragment fragment;

	AdapterRefreshTask(YuchaoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.updateEmptyState();
		if (!fragment.activity.isFinishing() && fragment.listView != null && fragment.adapter != null)
		{
			fragment.listView.setAdapter(fragment.adapter);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
