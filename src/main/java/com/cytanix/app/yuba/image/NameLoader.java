/*
 * Queues one club-info pull per loadName call onto a single worker; NameLoadTask runs the pull,
 * and NameResultTask reports the creator on the main looper. The text view serves only as a tag
 * holder for matching results.
 */
package com.cytanix.app.yuba.image;

import android.os.Handler;
import android.widget.TextView;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.yuyou.LongCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Fetches club data on a background thread and reports the club's creator code to a callback. */
public final class NameLoader {
	
	CytanixActivity activity;
	private ExecutorService executor;
	Handler handler;
	
	public NameLoader(CytanixActivity activity) {
		this.activity = activity;
		// One thread with an unbounded queue: pulls run one at a time in order, and
		// allowCoreThreadTimeOut lets the thread exit after 60 idle seconds and start again on the
		// next submit.
		ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		pool.allowCoreThreadTimeOut(true);
		this.executor = pool;
		this.handler = new Handler(activity.getMainLooper());
	}
	
	public final void loadName(TextView textView, long clubCode, final LongCallback callback) {
		textView.setTag(clubCode);
		executor.submit(new NameLoadTask(this, clubCode, textView, callback));
	}
	
}
