/*
 * Holds the shared state for Yuchao loaders. A single-thread executor runs submitted tasks one at
 * a time and keeps their futures. Three task slots are filled by subclasses. Public flags are
 * polled by the tasks to coordinate paging, pausing and cancellation, and every flag starts false.
 */
package com.cytanix.app.yuchao.loader;

import android.content.Context;

import com.cytanix.app.CytanixApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class BaseLoader {
	
	protected CytanixApplication application;
	protected Context context;
	protected LoadCallback callback;
	protected List<Future<?>> futures;
	public ExecutorService executor;
	protected Runnable firstPageTask;
	protected Runnable nextPageTask;
	protected Runnable syncTask;
	
	protected boolean initialized;
	
	public boolean firstPageLoading;
	public boolean endReached;
	public boolean reloadPending;
	public boolean paused;
	public boolean busy;						
	public boolean cancelled;
	
	public BaseLoader(Context context, LoadCallback callback) {
		// The context is read back from the weak reference at once and stored in ordinary fields;
		// a null context fails at getApplicationContext.
		WeakReference<Context> weak = new WeakReference<Context>(context);
		this.context = weak.get();
		this.application = (CytanixApplication) weak.get().getApplicationContext();
		this.callback = callback;
		executor = Executors.newSingleThreadExecutor();	//前一个加载未结束，则不结束其他加载，只能加载完切换
		futures = new ArrayList<Future<?>>();
		initialized = false;
		firstPageLoading = false;
		endReached = false;
		reloadPending = false;
		paused = false;
		busy = false;
		cancelled = false;
	}
	
	public abstract void cancel();
	public abstract int queryCount();
}
