package com.cytanix.app.fishmap;

import android.app.Dialog;

import com.cytanix.app.fishmap.loader.EntityInfo;
import com.cytanix.app.fishmap.loader.ResultCallback;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.yuyou.VoidCallback;

/**
 * Result of the card check. The key is the CardInfo that was submitted. The card is added only
 * when result is 0, expired is 0, freeze is 0 and throws remain.
 */
final class ThrowCardCheckCallback implements ResultCallback {

	final ThrowAdapter adapter;
	final Dialog dialog;
	final EntityInfo entity;
	final long fishCode;
	final VoidCallback callback;
	final ResultCallback resultCallback;
	
	ThrowCardCheckCallback(ThrowAdapter adapter, 
			Dialog dialog, 
			EntityInfo entity,
			long fishCode, 
			VoidCallback callback, 
			ResultCallback resultCallback) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.entity = entity;
		this.fishCode = fishCode;
		this.callback = callback;
		this.resultCallback = resultCallback;
	}

	@Override
	public void onResult(Object result, Object key) {
		// Sent to resultCallback: 0 means added or an unknown failure, 1 result 31, 2 expired, 3
		// state 1 or 2, 4 state 3.
		int repeatStatus = 0;
		CardInfo card = (CardInfo) key;
		
		if (result.hashCode() == 0 && card.expired == 0 && card.freeze == 0) {
			if (card.availableCount == 0) {
				adapter.activity.toast("鱼卡可用投放数量不足！");
				// This return skips resultCallback, so a card with no throws left reports nothing.
				return;
			}
			dialog.show();
			
			entity.code = fishCode;
			entity.title = card.name;
			entity.desc = card.desc;
			entity.timeText = "有效期：" + card.startData + "-" + card.expireData;
			entity.count = card.availableCount;
			adapter.items.add(entity);
			adapter.notifyDataSetChanged();
			callback.onComplete();				
		} else {
			// Checked in this order, so result 31 wins over the expired flag and the freeze.
			if (result.hashCode() == 31) {
				adapter.activity.toast("鱼卡信息已不存在，不能再次投放！"); 
				repeatStatus = 1;
			} else if (card.expired == 1) {
				adapter.activity.toast("鱼卡信息已过期，不能再次投放！"); 
				repeatStatus = 2;
			} else if (card.freeze == 1 || card.freeze == 2) {
				adapter.activity.toast("鱼卡信息被冻结！"); 
				repeatStatus = 3;
			} else if (card.freeze == 3) {
				adapter.activity.toast("该鱼卡信息违法，已被删除"); 
				repeatStatus = 4;
			} else {
				adapter.activity.toast("获取鱼卡信息失败！"); 
			}
		}
		if (resultCallback != null) {
			resultCallback.onResult(fishCode, repeatStatus);
		}
	}
}
