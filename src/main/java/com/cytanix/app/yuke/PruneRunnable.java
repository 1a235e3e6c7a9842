/*
 * Re-reads each shown row from the database on a worker thread and drops rows whose _id no longer
 * matches, then posts the refresh message so the handler installs newItems.
 */
package com.cytanix.app.yuke;

import com.cytanix.common.widget.adapter.AbstractEasyMap;

final class PruneRunnable implements Runnable {
	
	final YukeListAdapter outer;
	
	PruneRunnable(YukeListAdapter outer) {
		this.outer = outer;
	}
	
	@Override
	public final void run() {
		outer.refreshing = true;
		outer.newItems.clear();
		outer.newItems.addAll(outer.getData().getItems());
		for (int i = 0; i < outer.newItems.size(); i++) {
			if (outer.needReload) {
				break;
			}
			AbstractEasyMap map = outer.newItems.get(i);
			boolean item = outer.loadRow(map);
			if (item) {//数据库中已不存在的项移除
				outer.newItems.remove(i);
				// Steps back so the element shifted into slot i is not skipped.
				i--;
			}
		}
		outer.postMessage(outer.refreshMessage);//不用更新的adapter刷新
	}
	
}
