/*
 * Runs on the manager's pool. It reuses the URL's DownloadTask2 unless that task is absent or has
 * no known length, then starts it, writes state 1 and posts message 800 to the handler.
 */
package com.cytanix.util.download;

final class DownloadTask implements Runnable {

	final DownloadManager2 manager;
	final String url;
	final String savePath;
	final int threadNums;
	
	DownloadTask(DownloadManager2 manager, String url, String savePath, int threadNums) {
		this.manager = manager;
		this.url = url;
		this.savePath = savePath;
		this.threadNums = threadNums;
	}
	
	@Override
	public void run() {
		try {
			DownloadTask2 task = manager.tasks.get(url);
			// A length of 0 or below counts as unusable, so the map entry is replaced with a new
			// task.
			if (task == null || task.getFileLength() <= 0) {
				task = new DownloadTask2(url, savePath, threadNums, manager.context, manager.handler);
				manager.tasks.put(url, task);
			}
			task.start();
			DownloadDao.setResourceState(manager.context, url, 1);
			manager.handler.sendEmptyMessage(800);
		} catch (Exception e) {}
	}

}
