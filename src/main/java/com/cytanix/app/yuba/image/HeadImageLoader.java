/*
 * Fills two text views and an image for one notice page index. A cached PageInfo is shown at once.
 * Otherwise HeadLoadTask, on one worker thread, reads or pulls the notice and posts HeadUpdateTask
 * or HeadResultTask to the main-looper handler; those tasks cache the notice in the sparse array
 * and fill the views. Views are tagged with the page index so a late pull can be matched to its
 * view. release stops the worker and clears the shared image caches, so it must come last.
 */
package com.cytanix.app.yuba.image;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.struct.protocol.PageInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shows page texts and head images, caching them and fetching missing ones on a background thread. */
public final class HeadImageLoader {
	
	CytanixActivity activity;
	/**
	 * Keyed by page index; filled by the result tasks, which run on the main looper.
	 */
	SparseArray<PageInfo> infos;
	Handler handler;
	private ExecutorService executor;
	DisplayImageOptions displayOptions;
	
	public HeadImageLoader(CytanixActivity activity) {
		this.activity = activity;
		this.infos = new SparseArray<PageInfo>();
		this.executor = Executors.newFixedThreadPool(1);
		this.displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_head_defult2)
				.showImageOnFail(R.drawable.ic_head_defult2).cacheInMemory().build();
		this.handler = new Handler(activity.getMainLooper());
	}
	
	public final void release() {
		if (executor != null) {
			executor.shutdownNow();
		}
		if (infos != null) {
			infos.clear();
		}
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
	}
	
	public final void loadImage(TextView urlView, TextView titleView, ImageView image, int pageIndex, long offset) {
		urlView.setTag(pageIndex);
		titleView.setTag(pageIndex);
		image.setTag(pageIndex);
		
		PageInfo info = infos.get(pageIndex);
		String path = AppStorage.getNoticePath(activity.application.getAccountCode(), pageIndex);
		// Every miss goes to the worker, even when the database holds the notice; offset is passed
		// on as the club code for a pull.
		if (info == null) {
			executor.submit(new HeadLoadTask(this, pageIndex, urlView, titleView, path, image, offset));
		} else {
			infos.put(pageIndex, info);
			urlView.setText(TextUtils.isEmpty(info.title) ? "" : info.title);
			titleView.setText(TextUtils.isEmpty(info.content) ? "" : info.content);
			String url = "file:///" + path;
			ImageLoader.getInstance().displayImage(url, image, displayOptions);
		}
		
	}
}
