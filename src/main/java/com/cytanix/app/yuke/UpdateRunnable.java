/*
 * Handles one update on a pool thread: runs the reload task and then the prune task synchronously,
 * and after each polls every 50 ms until the handler has processed the posted message and cleared
 * loadingData or refreshing. The lock makes updates run one at a time.
 */
package com.cytanix.app.yuke;

final class UpdateRunnable implements Runnable {

	final YukeListAdapter outer;
	protected byte[] lock;

	UpdateRunnable(YukeListAdapter outer) {
		this.outer = outer;
		lock = new byte[0];
	}

	@Override
	public final void run() {
		long time = System.currentTimeMillis();
		// While an update is already queued on the lock, further requests are dropped.
		if (outer.updating) {
			String skipped = "00update URI, return:" + time;
			return;
		}
		//正在加载或刷新时先标记，再等待锁排队更新
		if (outer.loadingData || outer.refreshing) {
			outer.updating = true;
			String queued = "0update URI, return:" + time;
		}
		
		synchronized (lock) {
			outer.updating = false;
			outer.loadingData = true;
			outer.refreshing = true;
			String start = "1-update , URI start--------------------->:" + time;
			outer.reloadTask.run();
			while(outer.loadingData) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					String error = "Exception:" + e;
				}
			}
			outer.pruneTask.run();
			while(outer.refreshing) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					String error = "Exception:" + e;
				}
			}
			String end = "9-update, URI end<<<<<<<<<<<<<<<<<<<:" + (System.currentTimeMillis() - time) + "ms";
		}

	}
	
}
