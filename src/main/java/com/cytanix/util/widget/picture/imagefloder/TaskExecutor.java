/*
 * Singleton that runs StringLoadTasks on a cached thread pool. An id already pending is dropped,
 * and StringLoadTask clears the id on the handler thread when done. It has no cancel or shutdown,
 * and pendingFutures holds every submitted future.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.os.Handler;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 执行者
 */
public final class TaskExecutor {
	
	private ExecutorService executor;
	private ArrayList<Future<?>> pendingFutures;
	ArrayList<String> pendingPaths;
	
	private static TaskExecutor instance;
	
	private TaskExecutor() {
		executor = Executors.newCachedThreadPool();
		pendingFutures = new ArrayList<Future<?>>();
		pendingPaths = new ArrayList<String>();
	}
	
	public static TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}
	
	/**
     * 异步加载
     */
    public final void loadAsync(StringProvider stringProvider, String id) {
        // Binds to the calling thread, so callers must be on a Looper thread; results are posted
        // there.
        Handler handler = new Handler();

        if (!executor.isShutdown() && !pendingPaths.contains(id)) {
            pendingPaths.add(id);
            Runnable runnable = new StringLoadTask(this, stringProvider, handler, id);
            Future<?> future = executor.submit(runnable);
            pendingFutures.add(future);
        }
    }
	
}
