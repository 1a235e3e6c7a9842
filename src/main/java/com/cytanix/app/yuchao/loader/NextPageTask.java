package com.cytanix.app.yuchao.loader;

import com.cytanix.util.data.YuChaoDao;

import java.util.List;

/**
 * Unless the loader is cancelled, this sets endReached and queries the repeat list. A non-empty
 * list goes to onUpdated with the flag left set, while an empty list clears it.
 */
final class NextPageTask implements Runnable {
	
	final YuchaoListLoader loader;
	
	NextPageTask(YuchaoListLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		if (loader.cancelled) {
			return;
		}
		loader.endReached = true;
		List<?> list = YuChaoDao.queryRepeatList(loader.application);
		if (list.size() > 0) {
			loader.callback.onUpdated(list);
		} else {
			loader.endReached = false;
		}
	}
}
