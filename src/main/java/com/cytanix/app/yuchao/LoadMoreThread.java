/*
 * Background thread that, while holding the activity's monitor, loads the adapter's next page when
 * its data is ready.
 */
package com.cytanix.app.yuchao;

final class LoadMoreThread extends Thread
{
	final ScrollListener scrollListener;

	LoadMoreThread(ScrollListener scrollListener)
	{
		super();
		this.scrollListener = scrollListener;
	}

	@Override
	public void run()
	{
		synchronized (this.scrollListener.activity)
		{
			if (this.scrollListener.activity.adapter != null && this.scrollListener.activity.adapter.isDataReady())
			{
				this.scrollListener.activity.adapter.loadNext();
			}
		}
	}
}
