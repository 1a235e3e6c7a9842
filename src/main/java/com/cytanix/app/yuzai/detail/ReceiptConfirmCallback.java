/*
 * Runs the confirm-receipt request for the fish of the owner listener's fragment and reports the
 * reply as a toast. request() calls FishManager.markFishDelivery with the fish code and 5.
 * onResult treats 0 as success and prefers a FishUtil error message when one exists. It shows a
 * cannot-confirm-yet message for 5 and 35, and the failure toast for anything else or a nonzero
 * token.
 */
package com.cytanix.app.yuzai.detail;

import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 确认收货请求
 */
final class ReceiptConfirmCallback implements NetCallback {

	final ReceiptConfirmClickListener owner;
	
	ReceiptConfirmCallback(ReceiptConfirmClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public Object request() {
		return new FishManager(owner.fragment.application).markFishDelivery(owner.fragment.fishInfo.code, 5);
	}
	
	@Override
	public void onResult(int token, Object object) {
		if (token == 0) {
			int ret = (Integer) object;
			if (ret == 0) {
				owner.fragment.activity.toastNow("确认收货成功");
				return;
			} else {
				String error = FishUtil.getFishErrorMessage(ret);
				if (error != null) {
					owner.fragment.activity.toastNow(error);
					return;
				}
				switch (ret) {
				case 5:
				case 35:
					owner.fragment.activity.toastNow("该鱼崽暂时不能确认收货");
					return;
				}
			}
		}
		owner.fragment.activity.toastNow("确认收货失败");
	}
		
}
