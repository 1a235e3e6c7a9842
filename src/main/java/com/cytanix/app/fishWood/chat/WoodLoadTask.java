package com.cytanix.app.fishWood.chat;

import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.widget.utils.NetCallback;

final class WoodLoadTask implements NetCallback {
	
	final WoodFishNotifyItem owner;
	final AbstractEasyMap dialog;
	
	WoodLoadTask(WoodFishNotifyItem owner, AbstractEasyMap dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public Object request() {
		return new WoodfishApi(owner.chatActivity.application).syncWoodCount();
	}
	
	@Override
	public void onResult(int resultCode, Object result) {
		// Both the request code and the returned status must be 0; anything else only shows a
		// toast.
		if (resultCode == 0 && (Integer) result == 0) {
			owner.pestleBought = true;
			owner.loadPestleCounts();
			owner.usePestle(dialog);
		} else {
			owner.chatActivity.toastNow("获取鱼槌数据失败，请稍后再试");
		}
	}
	
}
