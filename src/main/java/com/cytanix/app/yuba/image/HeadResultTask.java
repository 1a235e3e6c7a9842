/*
 * Main-thread step after a notice pull: a result of 0 caches the PageInfo under the page index,
 * shows its title and content (empty text for null or empty), and displays the image from the
 * local file. Any other result changes nothing.
 */
package com.cytanix.app.yuba.image;

import android.text.TextUtils;

import com.cytanix.util.struct.protocol.PageInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

final class HeadResultTask implements Runnable {
	
	final HeadLoadTask task;
	final int result;
	final PageInfo info;
	
	HeadResultTask(HeadLoadTask task, int result, PageInfo info) {
		this.task = task;
		this.result = result;
		this.info = info;
	}
	
	@Override
	public final void run() {
		if (result == 0) {
			task.owner.infos.put(task.id, info);
			task.nameView.setText(TextUtils.isEmpty(info.title) ? "" : info.title);
			task.descView.setText(TextUtils.isEmpty(info.content) ? "" : info.content);
			String url = "file:///" + task.path;
			ImageLoader.getInstance().displayImage(url, task.imageView, task.owner.displayOptions);
		}
	}
}
