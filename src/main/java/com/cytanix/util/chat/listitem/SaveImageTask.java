/*
 * Background step for UrlWebViewActivity. request() picks a save path for the page image if none
 * is set and loads the page info into it. onResult() then goes on to the forward or share step
 * that actionType selects.
 */
package com.cytanix.util.chat.listitem;

import android.text.TextUtils;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.webinfo.PageInfoLoader;
import com.cytanix.util.widget.utils.NetCallback;

/** 保存图片线程 */
final class SaveImageTask implements NetCallback {
		
	final UrlWebViewActivity activity;
	final int actionType;
	
	SaveImageTask(UrlWebViewActivity activity, int actionType) {
		this.activity = activity; 
		this.actionType = actionType;
	}

	@Override
	public Object request() {
		// A time-based path is built only when savePath is empty, so a path that is already set is
		// reused rather than replaced.
		if (TextUtils.isEmpty(activity.webInfo.savePath))
			activity.webInfo.savePath = AppStorage.getPaperThumbPath(activity.application, System.currentTimeMillis()) + ".png";//下载完图片的路径
		PageInfoLoader.loadPageInfo(activity.webInfo.url, 0, activity.webInfo.savePath);//保存图片
		return null;
	}

	@Override
	public void onResult(int resultCode, Object obj) {
		// actionType 0 opens the forward picker, 1 opens the share dialog, and any other value does
		// nothing.
		if (actionType == 0) {
			// 转发
			activity.openReTransmitSelect();
		} else if (actionType == 1) {
			activity.showSendDialog(actionType, null, activity, false);
		}
	}
	
}
