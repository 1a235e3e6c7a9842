/*
 * Periodic task that gathers progress from a DownloadTask2's worker threads, saves the per-thread
 * positions through DownloadDao and reports the total to the task's handler. It shares the task's
 * fields directly, writing finished and completedLength back into it. It shuts down its own
 * executor when the task's state is 3 or every thread has finished.
 */
package com.cytanix.util.download;

import android.os.Message;

import java.util.concurrent.ScheduledExecutorService;

/**
 * DownloadTask2 的进度通知 Runnable，供 ScheduledExecutorService 调度
 */
final class DownloadProgressNotifier implements Runnable {

	final DownloadTask2 task;
	
	final ScheduledExecutorService executor;

	DownloadProgressNotifier(DownloadTask2 task, ScheduledExecutorService executor) {
		this.task = task;
		this.executor = executor;
	}
	
	@Override
	public final void run() {
		try {
			if (task.state == 3) {
				// shutdownNow returns and this run carries on, so progress is still saved and
				// reported one more time.
				executor.shutdownNow();
			}
			
			// finished stays true only if every thread slot is filled and reports finished; an
			// empty threads array counts as finished.
			task.finished = true;
			int completeSize = 0;
			// 遍历所有的线程下载信息 , 获得已经完成的大小
			for (int i = 0; i < task.threads.length; i++) {
				if (task.threads[i] == null || !task.threads[i].isFinished()) {
					task.finished = false;
				}
				if (task.threads[i] != null) {
					completeSize += task.threads[i].getInfo().getCompleteSize();
				}
			}
			
			DownloadDao.saveThreadInfos(task.context, task.threadInfos);
			
			// 更新资源的下载状态为下载完成, before the handler hears of it: it checks the file's MD5 and marks a mismatch 5
			if (task.finished) {
				DownloadDao.setResourceState(task.context, task.url, 4);
			}
			
			// 发送消息给handler , 这里发送的是总共已经完成的数据
			Message msg = Message.obtain();
			// arg1 carries the completed size and arg2 the total length, so 300 and 1000 mean 30
			// percent done.
			msg.what = 11;
			msg.obj = task.url;
			msg.arg1 = completeSize;
			msg.arg2 = task.fileLength;
			
			task.handler.sendMessage(msg);

			task.completedLength = completeSize;
			
			// 如果下载完毕 , 退出自己的线程
			if (task.finished) {
				// 停止线程 
				executor.shutdownNow();
			}
			
		} catch (Exception e) {
			// Thread progress is still persisted when a step above throws.
			DownloadDao.saveThreadInfos(task.context, task.threadInfos);
			String text = "Exception:" + e;
		}
	}

}
