/*
 * Shows fishman names, and optionally head icons, in list item views. Names come from an in-memory
 * cache when present; otherwise a load task is queued on a single worker thread. Each call tags
 * the name view with the fishman code, so a queued task can tell whether the view still belongs to
 * that fishman when its result arrives.
 */
package com.cytanix.app.fishmap.loader;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.yuyou.IntCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FishmanNameLoader {
	
	CytanixActivity activity;
	HashMap<Long, String> nameCache;
	private ExecutorService executor;
	DisplayImageOptions iconOptions;
	
	public FishmanNameLoader(CytanixActivity activity) {
		this.activity = activity;
		nameCache = new HashMap<Long, String>();
		// One thread runs queued load tasks one at a time, in submission order.
		executor = Executors.newFixedThreadPool(1);
		iconOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_head_default) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.ic_head_default) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory()
				.build();
	}

	public void clear() {
		if (executor != null) {
			// shutdownNow makes the executor reject later submissions, so calling loadName or
			// loadNameWithIcon after clear throws RejectedExecutionException.
			executor.shutdownNow();
		}
		if (nameCache != null) {
			nameCache.clear();
		}
		// These clear the shared ImageLoader instance's caches for every image, not only head
		// icons.
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
	}

	public void loadName(TextView nameView, long fishmanCode, long ticketCode, IntCallback listener) {
		nameView.setTag(fishmanCode);
		String cache = nameCache.get(fishmanCode);
		// Null and empty cache entries both trigger a new task.
		if (TextUtils.isEmpty(cache)) {
			executor.submit(new NameLoadTask(this, fishmanCode, nameView, ticketCode, listener));
		} else {
			nameView.setText(cache);
		}
	}
	
	public void loadNameWithIcon(TextView nameView, ImageView iconView, long fishmanCode, long ticketCode, IntCallback listener) {
		nameView.setTag(fishmanCode);
		String cache = nameCache.get(fishmanCode);
		String imgPath = AppStorage.getEntityThumbPath(activity.application, fishmanCode); 
		if (TextUtils.isEmpty(cache)) {
			executor.submit(new ImageLoadTask(this, imgPath, fishmanCode, nameView, iconView, ticketCode, listener));
		} else {
			nameView.setText(cache);
			ImageLoader.getInstance().displayImage("file:///" + imgPath, iconView, iconOptions);
		}
	}

}
