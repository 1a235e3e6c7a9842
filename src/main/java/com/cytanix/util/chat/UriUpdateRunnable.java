/*
 * Reloads the adapter's messages in a fixed sequence under a per-instance lock. It waits until no
 * delete or remove is running and the data is ready, runs clearRunnable, waits for loading to
 * drop, runs refreshRunnable, then waits for loaded to drop. Each wait polls the owner's flags
 * every 50 ms and returns early on interrupt or when the adapter is destroyed.
 */
package com.cytanix.util.chat;

/**
 * 在读取本地消息之前的处理 先判断加锁的状态 如果加锁 等待完成 释放锁 清除消息list 然后刷新消息到表中
 * 
 */
final class UriUpdateRunnable implements Runnable {

	final ChatAdapter owner;
	/**
	 * A new lock for each instance, so it serializes only the runs of this one runnable object.
	 */
	protected byte[] lock;

	UriUpdateRunnable(ChatAdapter owner) {
		this.owner = owner;
		lock = new byte[0];
	}

	@Override
	public void run() {
		String tag = "update URI";

		long st = System.currentTimeMillis();
		
		if (Thread.currentThread() == null || Thread.currentThread().isInterrupted()) {

			return;
		}

		// A run that finds a refresh already requested returns at once, so overlapping requests
		// collapse into one.
		if (owner.refreshing) {

			{
				String test = "00" + tag + ", return:" + st;
				
			}

			return;
		}

		// 正在加载时只做标记，随后仍等待锁
		if (owner.loading || owner.loaded) {
			owner.refreshing = true;

			{
				String test = "0" + tag + ", return:" + st;
				
			}
		}

		synchronized (lock) {
			if (Thread.currentThread() == null || Thread.currentThread().isInterrupted()) {

				return;
			}

			owner.refreshing = false;
			owner.loading = true;
			// Both flags are set before the waits below, which then wait for other code to clear
			// them.
			owner.loaded = true;

			// 最原始状态线程开始标志
			{
				String test = "1-update , URI start--------------------->:" + st;
				
			}

			while (owner.deleting || owner.removing || !owner.isDataReady()) {

				if (Thread.currentThread() == null || Thread.currentThread().isInterrupted()) {

					return;
				}

				if (owner.destroyed) {
					return;
				}

				try {
					{
						String test = "2-update , sleep:updateChangeRunnable 0"
								+ ", lockSort:" + owner.deleting + ", lockOverload:" + owner.removing;

						
						Thread.sleep(50);
					}
				} catch (InterruptedException e) {
					// Restores the interrupt flag and returns; the later waits instead swallow the
					// interrupt and keep polling.
					Thread.currentThread().interrupt();
					{
						String test = "Exception:" + e;
						return;
						
					}
				}
			}

			if (owner == null) {

				return;
			}

			owner.clearRunnable.run();

			while (owner.loading) {
				if (Thread.currentThread() == null || Thread.currentThread().isInterrupted()) {

					return;
				}

				if (owner.destroyed) {
					return;
				}

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					{
						String test = "Exception:" + e;
						
					}
				}
			}

			if (owner == null) {

				return;
			}

			owner.refreshRunnable.run();

			while (owner.loaded) {
				if (Thread.currentThread() == null || Thread.currentThread().isInterrupted()) {

					return;
				}

				if (owner.destroyed) {
					return;
				}

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					{
						String test = "Exception:" + e;
						
					}
				}
			}

			{
				String test = "9-update, URI end<<<<<<<<<<<<<<<<<<<:" + (System.currentTimeMillis() - st) + "ms";
				
			}
		}
	}
}
