/*
 * Loader for Yuchao messages. reload queues the unread-count task and syncUnread queues the
 * tide-data pull on the single-thread executor, so the two run in submission order. cancel
 * unregisters the observer and stops the executor.
 */
package com.cytanix.app.yuchao.loader;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import java.util.concurrent.Future;

public final class YuchaoMessageLoader extends BaseLoader {

	private ContentObserver observer;
	LoadTrigger callback2;

	public YuchaoMessageLoader(Context context, LoadCallback callback) {
		super(context, null);	// the callback parameter is not passed on
		syncTask = new ReloadTask(this);
		firstPageTask = new SyncUnreadTask(this);
		if (null == observer) {
			observer = new YuchaoMessageObserver(this, new Handler());
		}
		observer.onChange(false);
	}

	@Override
	public void cancel() {
		context.getContentResolver().unregisterContentObserver(observer);
		if (null != executor && !executor.isShutdown()) {
			// shutdownNow interrupts a running task, whereas the list loader's cancel uses
			// shutdown.
			executor.shutdownNow();
		}
	}


	@Override
	public int queryCount() {
		return 0;
	}

	public void reload() {
		if (null != executor && !executor.isShutdown()) {
			Future<?> future = executor.submit(syncTask);
			futures.add(future);
		}
	}

	public void syncUnread() {
		if (null != executor && !executor.isShutdown()) {
			Future<?> future = executor.submit(firstPageTask);
			futures.add(future);
		}
	}
}
