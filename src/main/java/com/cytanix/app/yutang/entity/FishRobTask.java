/*
 * Network task that sends a pool rob request for one item, entity and target user through
 * PoolSync, then reports the outcome on the owning fragment. The fragment's onTransfer creates it
 * after showing the loading overlay.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

final class FishRobTask implements NetCallback {

	final YutangItemEntityOutSideFragment fragment;
	
	final long itemCode;
	final long entityCode;
	final long userCode; 
	
	FishRobTask(YutangItemEntityOutSideFragment fragment, long itemCode, long entityCode, long userCode) {
		this.fragment = fragment;
		this.itemCode = itemCode;
		this.entityCode = entityCode;
		this.userCode = userCode;
	}
	
	@Override
	public Object request() {
		return new PoolSync(fragment.mainActivity.application).sendPoolRob(itemCode, entityCode, userCode);
	}

	@Override
	public void onResult(int result, Object object) {
		if (result != 0) {
			fragment.mainActivity.hideLoading();
			return;
		}
		
		// A zero result means the request returned, so the object is taken to be an Integer error
		// code.
		int errorCode = (Integer) object;
		if (errorCode == 0) {
			// Loading stays shown on success because delayRefresh only schedules a one-second
			// delayed poll, with op type 2.
			fragment.delayRefresh(entityCode, 2);
		} else if (errorCode == 32){
			fragment.mainActivity.hideLoading();
			fragment.toast("账户鱼数不够");
		} else {
			fragment.mainActivity.hideLoading();
			fragment.toast("手气不好，没抢到");
		}
	}

}
