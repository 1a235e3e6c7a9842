/*
 * Lazily created shared pool that runs LoadTask jobs; getInstance is synchronized, so concurrent
 * first calls still get one instance. Its queue is an unbounded LinkedBlockingQueue, so
 * submissions wait in line rather than being refused, and its time unit is seconds.
 */
package com.cytanix.util.utils;

import com.cytanix.util.thread.BaseThreadPool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class BitmapExecutor extends BaseThreadPool {

	private static BaseThreadPool instance;

	private BitmapExecutor() {

	}

	static synchronized BaseThreadPool getInstance() {
		if (instance == null) {
			instance = new BitmapExecutor();
		}
		return instance;
	}

	@Override
	protected BlockingQueue<Runnable> getWorkQueue() {
		return new LinkedBlockingQueue<Runnable>();
	}

	@Override
	protected TimeUnit getTimeUnit() {
		return TimeUnit.SECONDS;
	}

}
