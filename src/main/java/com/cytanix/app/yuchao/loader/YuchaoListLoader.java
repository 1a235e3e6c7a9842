/*
 * Loader for the tide list. The constructor wires the first-page, next-page and sequencing tasks,
 * then creates an observer, fires it once and registers it on the list URI. reload submits the
 * sequencing task to the single-thread executor, so cycles run one after another. cancel resets
 * every flag, unregisters the observer and shuts the executor, after which reload does nothing.
 */
package com.cytanix.app.yuchao.loader;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.cytanix.util.data.YuChaoDao;
import com.cytanix.util.provider.tables.YuChaoTable.YuChaoList;

import java.util.concurrent.Future;

public final class YuchaoListLoader extends BaseLoader {

	private ContentObserver observer;
	
	protected Uri contentUri =  YuChaoList.CONTENT_URI;
	protected String sortOrder = "_id asc ";
	
	public YuchaoListLoader(Context context, LoadCallback callback) {
		super(context, callback);
		firstPageTask = new FirstPageTask(this);
		nextPageTask = new NextPageTask(this);
		syncTask = new LoadSequenceTask(this);
		if (null == observer) {
			observer = new YuchaoListObserver(this, new Handler());
		}
		observer.onChange(false);
		context.getContentResolver().registerContentObserver
				(YuChaoList.CONTENT_URI, true, observer);
	}

	@Override
	public void cancel() {
		cancelled = true;
		firstPageLoading = false;
		endReached = false;
		reloadPending = false;
		paused = false;
		busy = false;

		context.getContentResolver().unregisterContentObserver(observer);
		// shutdown lets a running cycle continue, but with cancelled set its later wait loops
		// return at their next check.
		if (executor != null && !executor.isShutdown()) {
			executor.shutdown();
		}
	}
	
	@Override
	public int queryCount() {
		return YuChaoDao.countTideList(application);
	}

	public void reload() {
		if (null != executor && !executor.isShutdown()) {
			Future<?> future = executor.submit(syncTask);
			futures.add(future);
		}
	}
}
