/*
 * Main-thread step for a notice found in the database: it always caches the notice under the page
 * index and fills the title, content and image as HeadResultTask does, with no result code and no
 * view tag to check.
 */
package com.cytanix.app.yuba.image;

import android.text.TextUtils;

import com.cytanix.util.struct.protocol.PageInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

final class HeadUpdateTask implements Runnable {
	
	final HeadLoadTask task;
	final PageInfo info;
	
	HeadUpdateTask(HeadLoadTask task, PageInfo info) {
		this.task = task;
		this.info = info;
	}
	
	@Override
	public final void run() {
		task.owner.infos.put(task.id, info);
		task.nameView.setText(TextUtils.isEmpty(info.title) ? "" : info.title);
		task.descView.setText(TextUtils.isEmpty(info.content) ? "" : info.content);
		String url = "file:///" + task.path;
		ImageLoader.getInstance().displayImage(url, task.imageView, task.owner.displayOptions);
	}
}
