/*
 * Runs on the UI thread to reload the activity's adapter after the content observer reports a
 * change.
 */
package com.cytanix.app.nfacework.dropdown.info;

/**
 * 监听到内容变化后的刷新事件
 */
final class ObserverRefreshRunnable implements Runnable {

	private final ChatContentObserver observer;
	
	ObserverRefreshRunnable(ChatContentObserver observer) {
		this.observer = observer;
	}
	
	@Override
	public final void run() {
		observer.activity.adapter.reload();
	}
	
}
