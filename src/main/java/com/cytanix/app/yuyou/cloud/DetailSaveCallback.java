/*
 * Saves one code's image through activity.saveOmenImage. On op 0 with a response of 0, it calls
 * scanImage and shows the save folder under AppStorage.baseDir; anything else shows a failure
 * toast.
 */
package com.cytanix.app.yuyou.cloud;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.widget.utils.NetCallback;

import java.io.File;

final class DetailSaveCallback implements NetCallback {
	
	final YuyouCloudDetailActivity activity;
	final long itemId;
	
	DetailSaveCallback(YuyouCloudDetailActivity activity, long itemId) {
		this.activity = activity;
		this.itemId = itemId;
	}

	@Override
	public Object request() {
		return activity.saveOmenImage(itemId);
	}

	@Override
	public void onResult(int op, Object response) {
		if(0 == op && (Integer) response == 0) {
			activity.scanImage();
			activity.toastNow("保存的路径：" + AppStorage.baseDir + "Yumiao" + File.separator);
		} else {
			activity.toastNow("保存失败");
		}
	}
}
