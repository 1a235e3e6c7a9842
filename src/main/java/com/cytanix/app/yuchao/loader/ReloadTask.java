package com.cytanix.app.yuchao.loader;

import android.content.Context;

import com.cytanix.util.data.YuChaoDao;

/**
 * Runs the DAO unread-count query with the message loader's application context; the message
 * loader submits it from reload.
 */
final class ReloadTask implements Runnable {

	final YuchaoMessageLoader loader;
	
	ReloadTask(YuchaoMessageLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		LoadTrigger trigger = loader.callback2;
		YuChaoDao.getUnReadCount((Context) loader.application);
	}
}
