/*
 * Posted after a link check: marks linkDetected on the task's activity and hides the loading
 * indicator.
 */
package com.cytanix.util.chat;

final class LinkDetectDoneRunnable implements Runnable {
	final LinkDetectRunnable task;
	LinkDetectDoneRunnable(LinkDetectRunnable task) { this.task = task; }
	public final void run() {
		task.activity.linkDetected = true;
		task.activity.hideLoading();
	}
}
