/*
 * Loads an entity's AdRecord and shares it to the WeChat timeline for WXEntryActivity. request
 * puts a fresh AdRecord on the activity, fills it through EntitySync and returns the sync code.
 * onResult uses that record's title, recordCode and thumbnail to build and send a webpage share,
 * or sets Ret -2 as the result and finishes.
 */
package com.cytanix.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.cytanix.nemo.util.constant.UIConstant;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.struct.record.AdRecord;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.NetCallback;

final class WxShareTask implements NetCallback {
	
	final WXEntryActivity activity;
	
	WxShareTask(WXEntryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Object request() {
		activity.record = new AdRecord();
		return new EntitySync(activity.application).syncEntityDetail(activity.entityCode, activity.record);
	}

	@Override
	public void onResult(int cytanixCode, Object tag) {
		if (cytanixCode == 0) {
			int ret = (Integer) tag;
			if (ret == 0) { // 判断是否有鱼报
				if (!activity.wxApi.isAppInstalled()) { // 判断是否安装微信
					activity.toastNow("未安装微信");
					Intent intent = new Intent();
					intent.putExtra("Ret", -2);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
					return;
				}
				if (activity.wxApi.isTimelineSupported()) { // 判断微信版本是否支持分享到朋友圈
					String title = activity.record.title;
					String content = activity.record.title;
					AppCore application = activity.application;
					long id = activity.record.recordCode;
					long entityCode = activity.entityCode;
					int playerStatus = activity.playerStatus;
					// With recordCode 7, entityCode 12, account code 3 and playerStatus 1, the url
					// ends in
					// "fishTide/getWPreFishTide?id=7&entityCode=12&playerCode=3&playerStatus=1".
					String url = UIConstant.getWebUrl() + "fishTide/getWPreFishTide?id=" + id + "&entityCode=" + entityCode
							+ "&playerCode=" + application.getAccountCode() + "&playerStatus=" + playerStatus;
					Bitmap bitmap = BitmapFactory.decodeFile(AppStorage.getPaperThumbPath(activity.application, activity.record.recordCode));
					activity.wxApi.sendWebpage(title, content, url, bitmap, true);
				}
			} else {
				activity.toastNow("该商家无鱼报");
				Intent intent = new Intent();
				intent.putExtra("Ret", -2);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		}
		// Reached on every path that does not return early, so the activity closes after a share,
		// after an unsupported timeline and after a nonzero cytanixCode, in the last two cases
		// without setting a result.
		activity.finish();
	}

}
