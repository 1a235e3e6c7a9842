/*
 * Process-wide thumbnail cache and loader. A static map from image path to soft references holds
 * decoded bitmaps; entries the GC has cleared are purged through a reference queue on each put. A
 * lazily created singleton runs loads on a cached thread pool and skips paths already pending.
 * pendingPaths is shared with BitmapLoadTask, which removes each path on the caller's handler
 * thread when done. shutdown drops the singleton, so the next getInstance builds a fresh executor.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * bitmap缓存
 */
public final class BitmapCache {

	private ExecutorService executor;
	private ArrayList<Future<?>> pendingFutures;
	ArrayList<String> pendingPaths;

	/**
	 * Static, so it survives instance recreation; only clearCache and shutdown empty it.
	 */
	private static HashMap<String, BitmapRef> decodeCache = new HashMap<String, BitmapRef>();
	private static ReferenceQueue<Bitmap> refQueue = new ReferenceQueue<Bitmap>();
	private static BitmapCache instance;

	private BitmapCache() {
		executor = Executors.newCachedThreadPool();
		pendingFutures = new ArrayList<Future<?>>();
		pendingPaths = new ArrayList<String>();
	}

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * Returns null both for unknown keys and for entries whose bitmap the GC has already cleared.
	 */
	public static Bitmap getCachedBitmap(String key) {
		BitmapRef ref = decodeCache.get(key);
		return (ref != null) ? ref.get() : null;
	}
	
	public static void putBitmap(String key, Bitmap bitmap) {
		BitmapRef ref = new BitmapRef(key, bitmap, refQueue);
		// Drains every cleared reference first, removing its map entry by the key it carries, so
		// dead entries do not pile up.
		while(true) {
			BitmapRef deadRef = (BitmapRef) refQueue.poll();
			if (deadRef == null) {
				break;
			}
			decodeCache.remove(deadRef.key);
		}
		decodeCache.put(key, ref);
	}
	
	public static void clearCache() {
		decodeCache.clear();
	}

	/**
	 * 异步加载
	 * @param path 图片路径
	 */
	public final void loadAsync(BitmapProvider bitmapProvider, String path) {
		// The handler binds to the calling thread, so this must be called on a Looper thread;
		// results are delivered there.
		Handler handler = new Handler();

		// A path already pending is dropped, and after shutdown nothing is queued.
		if (!executor.isShutdown() && !pendingPaths.contains(path)) {
			pendingPaths.add(path);
			Runnable runnable = new BitmapLoadTask(this, bitmapProvider, handler, path);
			Future<?> future = executor.submit(runnable);
			pendingFutures.add(future);
		}
	}

	/**
	 * 取消所有未完成的加载任务
	 */
	public final void cancelAll() {
		// cancel(true) interrupts running loads. Futures are only removed here, so the list also
		// holds finished ones.
		if (pendingFutures != null && pendingFutures.size() > 0) {
			for (int i = 0; i < pendingFutures.size(); i++) {
				pendingFutures.get(i).cancel(true);
			}
			pendingFutures.clear();
			pendingPaths.clear();
		}
		if (pendingPaths != null && pendingPaths.size() > 0) {
			pendingPaths.clear();
		}
	}

	public final void shutdown() {
		if (executor != null) {
			executor.shutdownNow();
		}
		if (pendingFutures != null) {
			pendingFutures.clear();
		}
		if (pendingPaths != null) {
			pendingPaths.clear();
		}
		decodeCache.clear();
		// The next getInstance builds a new instance with a new pool.
		instance = null;
	}
}
