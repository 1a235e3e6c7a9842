package com.cytanix.app.fishWood.chat;

import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.widget.utils.NetCallback;

final class FishFragrantLoadTask implements NetCallback {

	final WoodFishNotifyItem owner;
	final AbstractEasyMap dialog;
	
	FishFragrantLoadTask(WoodFishNotifyItem owner, AbstractEasyMap dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public Object request() {
		return new WoodfishApi(owner.chatActivity.application).syncIncenseCount();
	}
	
	@Override
	public void onResult(int resultCode, Object result) {
		// Success needs both resultCode 0 and status 0; anything else only shows a toast.
		if (resultCode == 0 && (Integer) result == 0) {
			owner.incenseBought = true;
			owner.loadIncenseCounts();
			owner.useIncense(dialog);
		} else {
			owner.chatActivity.toastNow("获取鱼香数据失败，请稍后再试");
		}
	}

}
