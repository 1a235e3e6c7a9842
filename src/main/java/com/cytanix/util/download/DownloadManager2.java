/*
 * Coordinates downloads. start checks the URL and the network, then queues a DownloadTask on a
 * thread pool; that task registers a DownloadTask2 in the tasks map, keyed by URL. The pause,
 * cancel and clear methods act on that map and write resource states through DownloadDao, and both
 * pause methods also cancel the optional Cancelable. Events reach the listener through a
 * DownloadHandler bound to the constructing thread's looper.
 */
package com.cytanix.util.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadManager2 {
	/**
	 * At most five downloads run at once; further submissions wait in the pool's queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);
	HashMap<String, DownloadTask2> tasks = new HashMap<String, DownloadTask2>();
	DownloadListener2 listener;
	Cancelable callback;
	Handler handler;
	Context context;
	
	public DownloadManager2(Context context) {
		// The manager must be built on a thread that has a looper, such as the main thread,
		// because the handler is bound to that looper.
		this.handler = new DownloadHandler(Looper.myLooper(), this);
		this.context = context;
	}
	
	public void restoreTasks() {
		ArrayList<DownloadInfo2> allInfo = DownloadDao.listDownloadableResources(context);
		// The map is replaced before restarting. Every resource not in state 4, the completed
		// state, is started again with four threads.
		tasks = new HashMap<String, DownloadTask2>();
		
		for (DownloadInfo2 info : allInfo) {
			if (!(info.getState() == 4)) {
				start(info.getUrl(), info.getFilePath(), 4);
			}
		}
	}
	
	public void start(String url, String savePath, int threadNums) {
		// A missing SD card only shows a toast; the start still continues.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this.context, "未检测到SD卡", Toast.LENGTH_SHORT).show();
		}
		
		if (TextUtils.isEmpty(url)) {
			this.handler.sendEmptyMessage(101);
		} else if (!DownloadHelper.isNetworkAvailable(context)) {
			this.handler.sendEmptyMessage(301);
		} else {
			executor.submit(new DownloadTask(this, url, savePath, threadNums));
		}
	}
	
	public void pause(String url) {
		if (tasks.containsKey(url)) {
			tasks.get(url).pause();
			DownloadDao.setResourceState(context, url, 3);
		}
		if (callback != null) {
			callback.cancel();
		}
	}
	
	/**
	 * 暂停全部下载任务
	 */
	public void pauseAll() {
		 for (String key : tasks.keySet()) {
			 tasks.get(key).pause();
			 DownloadDao.setResourceState(context, key, 3);
		 }
		 if (callback != null) {
				callback.cancel();
			}
	}
	
	/**
	 * 彻底终止下载  
	 * @param url
	 */
	public void cancel(String url) {
		if (tasks.containsKey(url)) {
			// Unlike pause, cancel also calls removeTask, removes the map entry and writes state
			// 0.
			tasks.get(url).pause();
			tasks.get(url).removeTask(url);
			tasks.remove(url);
			DownloadDao.setResourceState(context, url, 0);
		}
	}
	
	/**
	 * 清空下载任务
	 */
	public void clearTasks() {
		for (String str : tasks.keySet()) {
			tasks.get(str).pause();
		}
		tasks.clear();
	}
	
	/**
	 * 关闭退出线程池
	 */
	public void shutdown() {
		if (executor != null) {
			executor.shutdownNow();
		}
	}
	
	public void cancelAll() {
		for (String str : tasks.keySet()) {
			tasks.get(str).pause();
			tasks.get(str).removeTask(str);
			DownloadDao.setResourceState(context, str, 0);
		}
		tasks.clear();
	}
	
	public void setListener(DownloadListener2 listener) {
		this.listener = listener;
	}
	
	public void setCallback(Cancelable callback) {
		this.callback = callback;
   }
	
	/**
	 * 计算各状态的资源数
	 * @param state
	 */
	public int countByState(int state) {
		int nums = 0;
		if (tasks != null && tasks.size() > 0) {
			for (Map.Entry<String, DownloadTask2> task : tasks.entrySet()) {
				if (task.getValue().getProgress() == state) {
					nums++;
				}
			}
		}
		return nums;
	}
}
