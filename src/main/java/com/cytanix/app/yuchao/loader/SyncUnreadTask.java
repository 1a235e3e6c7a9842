package com.cytanix.app.yuchao.loader;

import com.cytanix.app.yuchao.data.TideDataLoader;

/**
 * Pulls tide data through a new TideDataLoader built on the loader's application; the message
 * loader submits it from syncUnread.
 */
final class SyncUnreadTask implements Runnable {

	final YuchaoMessageLoader loader;

	SyncUnreadTask(YuchaoMessageLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		TideDataLoader nonIO = new TideDataLoader(loader.application);
		nonIO.pullTideData();
	}
}
