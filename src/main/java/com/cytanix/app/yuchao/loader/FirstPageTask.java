/*
 * Loads the tide list and passes a non-empty result to onLoaded, leaving firstPageLoading true. An
 * empty result clears that flag and sets endReached.
 */
package com.cytanix.app.yuchao.loader;

import com.cytanix.util.data.YuChaoDao;

import java.util.List;

final class FirstPageTask implements Runnable {
	
	final YuchaoListLoader loader;
	
	FirstPageTask(YuchaoListLoader yuchaoListLoader) {
		loader = yuchaoListLoader;
	}

	@Override
	public final void run() {
		loader.firstPageLoading = true;
		List<?> list = YuChaoDao.queryTideList(loader.application);
		if (list.size() > 0) {
			loader.callback.onLoaded(list);
		} else {
			loader.firstPageLoading = false;
			loader.endReached = true;
		}
	}
}
