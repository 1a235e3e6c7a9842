/*
 * Thread that runs uploadTideData once on a fresh TideDataLoader built from the given AppCore.
 */
package com.cytanix.app.yuchao.data;

import com.cytanix.util.widget.utils.AppCore;

final class PullTideThread extends Thread {

	final AppCore owner;
	
	PullTideThread(AppCore application) {
		super();
		owner = application;
	}

	@Override
	public final void run() {
		new TideDataLoader(owner).uploadTideData();
	}

}
