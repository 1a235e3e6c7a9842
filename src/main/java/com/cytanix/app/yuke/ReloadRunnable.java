/*
 * Checks whether fewer rows are loaded than match the selection; if so it clears pending rows and
 * queries new ones into pending, and in every case posts the message that clears loadingData.
 */
package com.cytanix.app.yuke;

final class ReloadRunnable implements Runnable {
	
	final YukeListAdapter outer;
	
	ReloadRunnable(YukeListAdapter outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		outer.loadingData = true;
		int count = outer.getData().getPosition();
		outer.getData().setPosition(count);
		if (count < outer.getPageSize()) {
			outer.needReload = true;
		} else {
			outer.needReload = false;
		}
		if (outer.needReload) {
			outer.getData().getPendingItems().clear();
			outer.onLoadStateChanged(null);
		}
		outer.postMessage(outer.loadMessage);//-update handler 更新刷新adapter内存数据cache 
	}
	
}
