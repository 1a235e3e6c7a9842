package com.cytanix.app.yulong;

/**
 * Reloads the bill list through startNetaOperation(2, 1) when run.
 */
final class YulongZhichuRefreshTask implements Runnable
{
	final YulongZhichuActivity activity;
	
	YulongZhichuRefreshTask(YulongZhichuActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.startNetaOperation(2, 1);
	}
}
