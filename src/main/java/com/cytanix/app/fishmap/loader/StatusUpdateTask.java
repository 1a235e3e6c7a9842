/*
 * Applies a synced card status to a row on the main thread: sets the text, caches it by fish id
 * and, for a valid card only, shows the image. It then reports a status code to the listener and
 * stores that code in three database tables.
 */
package com.cytanix.app.fishmap.loader;

import android.content.Context;

import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

final class StatusUpdateTask implements Runnable {

	final ImageLoadTask task;
	final int status;
	final CardInfo info;

	StatusUpdateTask(ImageLoadTask task, int status, CardInfo info) {
		this.task = task;
		this.status = status;
		this.info = info;
	}

	@Override
	public void run() {
		// Codes: 0 valid or unmatched, 1 deleted, 2 expired, 3 frozen, 4 removed. The order
		// matters: freeze 3 wins over status 31, and status 31 wins over expiry.
		int delete = 0;
		if (status == 0 && info.expired == 0 && info.freeze == 0) {
			task.textView.setText(info.name);
			task.owner.nameCache.put(task.fishId, info.name);
			ImageLoader.getInstance().displayImage("file:///" + task.filePath, task.imageView, task.owner.iconOptions);
		} else if (info.freeze == 3) {
			task.textView.setText("该鱼卡信息违法，已被删除");
			task.owner.nameCache.put(task.fishId, "该鱼卡信息违法，已被删除");
			delete = 4;
		} else if (status == 31) {
			task.textView.setText("该鱼卡已被删除");
			task.owner.nameCache.put(task.fishId, "该鱼卡已被删除");
			delete = 1;
		} else if (info.expired == 1) {
			task.textView.setText("该鱼卡已过期");
			task.owner.nameCache.put(task.fishId, "该鱼卡已过期");
			delete = 2;
		} else if (info.freeze == 1) {
			task.textView.setText("该鱼卡已被冻结");
			task.owner.nameCache.put(task.fishId, "该鱼卡已被冻结");
			delete = 3;
		} else if (info.freeze == 2) {
			task.textView.setText("该鱼卡已被冻结");
			task.owner.nameCache.put(task.fishId, "该鱼卡已被冻结");
			delete = 3;
		}

		// The listener is optional, but the database writes always happen, even when the code is
		// 0.
		if (task.listener != null) {
			task.listener.onResult(delete);
		}
		FishMapDb.updateHarvestExist((Context) task.owner.activity.application, task.fishId, delete);
		FishMapDb.updateTreasureExist(task.owner.activity.application, task.fishId, delete);
		FishMapDb.updateFishmanFlag(task.owner.activity.application, task.fishId, delete);
	}
}
