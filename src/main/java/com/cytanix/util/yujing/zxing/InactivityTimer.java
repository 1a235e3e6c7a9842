package com.cytanix.util.yujing.zxing;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Closes the scan screen after five idle minutes; every scan (onActivity) starts the wait anew.
 * onPause stops the wait while the screen is hidden, onResume starts it again.
 */
public final class InactivityTimer {

	private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	private final Activity activity;
	private ScheduledFuture<?> future;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	public synchronized void onActivity() {
		if (future != null) {
			future.cancel(true);
		}
		if (!executor.isShutdown()) {
			future = executor.schedule(new Runnable() {
				@Override
				public void run() {
					activity.finish();
				}
			}, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
		}
	}

	public synchronized void onPause() {
		if (future != null) {
			future.cancel(true);
			future = null;
		}
	}

	public void onResume() {
		onActivity();
	}

	public synchronized void shutdown() {
		if (future != null) {
			future.cancel(true);
		}
		executor.shutdownNow();
	}
}
