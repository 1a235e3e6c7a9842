/*
 * Refresh callback that starts a new ReloadThread on every refresh, so overlapping refreshes each
 * run their own thread.
 */
package com.cytanix.app.yuchao;

import com.cytanix.app.yuquan.RefreshCallback;

final class ReloadListener implements RefreshCallback
{
	final YuchaoFragment fragment;

	ReloadListener(YuchaoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onRefresh()
	{
		ReloadThread thread = new ReloadThread(this);
		thread.start();
	}
}
