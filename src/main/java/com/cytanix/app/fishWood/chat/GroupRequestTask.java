package com.cytanix.app.fishWood.chat;

import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.util.widget.utils.NetCallback;

final class GroupRequestTask implements NetCallback {
	
	final WoodFishChatActivity activity;
	final boolean isWood;
	final String content;
	
	GroupRequestTask(WoodFishChatActivity activity, boolean isWood, String content) {
		this.activity = activity;
		this.isWood = isWood;
		this.content = content;
	}

	@Override
	public Object request() {
		// The record type is chosen from isWood: true gives 2, false gives 3.
		int type = isWood ? 2 : 3;
		return new WoodfishApi(activity.application).submitRecord(type, activity.chatParams.lGroup, content);
	}
	
	@Override
	public void onResult(int resultCode, Object result) {
		if (resultCode == 0) {
			if ((Integer)result == 0) {
				activity.toastNow("申请提交成功");
			} else if ((Integer)result == 13) {
				activity.toastNow("该群已不是鱼寺群了");
			} else if ((Integer)result == 31) {
				activity.toastNow("该群已不存在了");
			} else if ((Integer)result == 51) {
				if (isWood) {
					activity.toastNow("今日发木鱼的次数已达到上限了");		
				} else {
					activity.toastNow("今日发香鱼的次数已达到上限了");
				}
			} else {
				activity.toastNow("申请提交失败");
			}
		} else {
			activity.toastNow("申请提交失败");
		}
	}
	
}
