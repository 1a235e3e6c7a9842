/*
 * Background reload that uploads and then pulls tide data through the fragment's application2
 * reference, then has the fragment handler deliver message 999 after 500 ms.
 */
package com.cytanix.app.yuchao;

import com.cytanix.app.yuchao.data.TideDataLoader;

final class ReloadThread extends Thread
{
	final ReloadListener listener;

	ReloadThread(ReloadListener listener)
	{
		super();
		this.listener = listener;
	}

	@Override
	public void run()
	{
		TideDataLoader uploader = new TideDataLoader(listener.fragment.application2);
		uploader.uploadTideData();
		TideDataLoader puller = new TideDataLoader(listener.fragment.application2);
		puller.pullTideData();
		listener.fragment.handler.sendEmptyMessageDelayed(999, 500);
	}
}
