/*
 * Background thread that uploads and then pulls tide data through two separate loaders, then has
 * the fragment's handler deliver message 999 after 500 ms.
 */
package com.cytanix.app.yuchao;

import com.cytanix.app.yuchao.data.TideDataLoader;

final class DataLoadThread extends Thread
{
	final YuchaoFragment fragment;

	DataLoadThread(YuchaoFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		TideDataLoader uploader = new TideDataLoader(fragment.activity.application);
		uploader.uploadTideData();
		TideDataLoader puller = new TideDataLoader(fragment.activity.application);
		puller.pullTideData();

		fragment.handler.sendEmptyMessageDelayed(999, 500);
	}
}
