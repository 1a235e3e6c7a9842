/*
 * Runs one full load cycle on the loader's executor. It waits while the loader is paused or busy,
 * runs the first-page task and waits for firstPageLoading to clear. It then runs the next-page
 * task and waits for endReached to clear, polling every 50 ms. It returns early on interrupt, on
 * cancellation during the last two waits, or when a reload is already pending.
 */
package com.cytanix.app.yuchao.loader;

final class LoadSequenceTask implements Runnable {
	
	final YuchaoListLoader loader;
	
	protected byte[] lock;
	
	LoadSequenceTask(YuchaoListLoader loader) {
		this.loader = loader;
		this.lock = new byte[0];
	}

	@Override
	public final void run() {
		if (null == Thread.currentThread() || Thread.currentThread().isInterrupted()) {
			return;
		}
		if (loader.reloadPending) {
			return;
		}
		// If a cycle is still in progress, the reload is marked pending; that mark is cleared
		// again once this thread enters the lock.
		if (loader.firstPageLoading || loader.endReached) {
			loader.reloadPending = true;
		}

		synchronized (lock) {			//此方法若中途施行，会重置标签。 再次执行到此处则不执行
			if (null == Thread.currentThread() || Thread.currentThread().isInterrupted()) {
				return;
			}
			loader.reloadPending = false;
			// Both flags are raised before the tasks run, so the later waits block until a task or
			// cancel clears them.
			loader.firstPageLoading = true;
			loader.endReached = true;
			while (loader.paused || loader.busy) {
				try {
					if (null == Thread.currentThread() || Thread.currentThread().isInterrupted()) {
						return;
					}
					Thread.sleep(50);
				} catch (InterruptedException e) {
					String Exception = "Exception:" + e;
				}
			}
			loader.firstPageTask.run();
			while (loader.firstPageLoading) {
				try {
					if (null == Thread.currentThread() || Thread.currentThread().isInterrupted()) {
						return;
					}
					if (!loader.cancelled) {
						Thread.sleep(50);
					} else {
						return;
					}
				} catch (InterruptedException e) {
					String Exception = "Exception:" + e;
				}
			}
			loader.nextPageTask.run();
			while (loader.endReached) {
				try {
					if (null == Thread.currentThread() || Thread.currentThread().isInterrupted()) {
						return;
					}
					if (!loader.cancelled) {
						Thread.sleep(50);
					} else {
						return;
					}
				} catch (InterruptedException e) {
					String Exception = "Exception:" + e;
				}
			}
		}
	}
}
