package com.cytanix.app.friend.main;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Runs a screen's friend filter off the main thread. Each filter/search call replaces the key not
 * yet handled; the callback finds the rows on the worker thread and gets them back on the main
 * thread. stop() ends the worker; later calls are dropped.
 */
public class FriendListAdapter {

	public interface FilterCallback {
		/** Worker thread: the rows that match key. */
		Object performFilter(String key);

		/** Main thread: what performFilter returned for key. */
		void publishResults(String key, Object results);
	}

	private static final int MSG_FILTER = 1;

	final FilterCallback callback;
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final HandlerThread thread;
	private final Handler workHandler;
	private boolean stopped;

	public FriendListAdapter(FilterCallback callback) {
		this.callback = callback;
		thread = new HandlerThread("friend-filter");
		thread.start();
		workHandler = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				final String key = (String) msg.obj;
				final Object results = FriendListAdapter.this.callback.performFilter(key);
				mainHandler.post(new Runnable() {
					public void run() {
						FriendListAdapter.this.callback.publishResults(key, results);
					}
				});
			}
		};
	}

	public synchronized void filter(String key) {
		if (stopped) {
			return;
		}
		workHandler.removeMessages(MSG_FILTER);
		workHandler.obtainMessage(MSG_FILTER, key == null ? "" : key).sendToTarget();
	}

	public void search(String key) {
		filter(key);
	}

	public synchronized void stop() {
		stopped = true;
		workHandler.removeMessages(MSG_FILTER);
		thread.quit();
	}
}
