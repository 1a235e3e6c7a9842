/*
 * Applies locally stored card data to a row on the main thread. It sets the name or a status
 * message, caches it by fish id and shows the image file.
 */
package com.cytanix.app.fishmap.loader;

import com.cytanix.util.struct.gamedata.CardInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

final class TextUpdateTask implements Runnable {
	final ImageLoadTask task;
	final CardInfo info;

	TextUpdateTask(ImageLoadTask task, CardInfo info) {
		this.task = task;
		this.info = info;
	}

	@Override
	public void run() {
		// Same order of checks as StatusUpdateTask, without the sync status. If no branch matches,
		// the text and cache stay unchanged.
		if (info.expired == 0 && info.freeze == 0) {
			task.textView.setText(info.name);
			task.owner.nameCache.put(task.fishId, info.name);
		} else if (info.freeze == 3) {
			task.textView.setText("该鱼卡信息违法，已被删除");
			task.owner.nameCache.put(task.fishId, "该鱼卡信息违法，已被删除");
		} else if (info.expired == 1) {
			task.textView.setText("该鱼卡已过期");
			task.owner.nameCache.put(task.fishId, "该鱼卡已过期");
		} else if (info.freeze == 1) {
			task.textView.setText("该鱼卡已被冻结");
			task.owner.nameCache.put(task.fishId, "该鱼卡已被冻结");
		} else if (info.freeze == 2) {
			task.textView.setText("该鱼卡已被冻结");
			task.owner.nameCache.put(task.fishId, "该鱼卡已被冻结");
		}

		// Unlike StatusUpdateTask, the image is displayed for every status, and no listener or
		// database update follows.
		ImageLoader.getInstance().displayImage("file:///" + task.filePath, task.imageView, task.owner.iconOptions);
	}
}
