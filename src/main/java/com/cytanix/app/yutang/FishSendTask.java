/*
 * Network callback that sends an item action for the current pod through PoolSync.sendFishAction
 * and reports the outcome with toasts. request() returns the raw int code. onResult() treats 0 as
 * success and refreshes, shows specific shortage messages for 29 and 32, and a generic failure
 * message for anything else.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.NetCallback;

/****
 * 发送道具
 */
final class FishSendTask implements NetCallback {
	
	final YutangSortActivity activity;
	
	final long itemId;
	final int amount;
	final int type;
	final int subType;
	final int quantity;
	final String message;
	
	FishSendTask(YutangSortActivity activity, long itemId, int type, int subType, int quantity, int amount, String message) {
		this.activity = activity;
		this.itemId = itemId;
		this.type = type;
		this.subType = subType;
		this.amount = quantity;
		this.quantity = amount;
		this.message = message;
	}

	@Override
	public final Object request() {
		// getEndTime() is read when request() runs, not when the task is built, so it uses the
		// activity's value at that moment.
		int ret = new PoolSync(activity.application).sendFishAction(itemId, activity.getEndTime(), type, subType, amount, quantity, message);
        AppCore application = activity.application;
    	String request = "送鱼指令：podcode:" + itemId + "|ret:" + ret + "|type:" + type;
        return ret;	
	}

	@Override
	public final void onResult(int nCode, Object response) {
		// Nothing happens when nCode is nonzero: no toast, no refresh and no food count change.
		if (nCode == 0) {
			int ret = (Integer) response;
			if (ret == 0) {
				activity.toast("送成功啦");
				activity.refresh();
				// Each successful type-52 send loads the saved LunchInfo, lowers the lunch (food) count by one
				// (e.g. 3 to 2) and saves it back.
				if (type == 52) {
					LunchInfo lunchInfo = new LunchInfo();
					FishDataAccess.loadYtMsgValues(activity.application, lunchInfo);
					lunchInfo.food--;
					FishDataAccess.saveYtMsgValues(activity.application, lunchInfo);
				}
			} else if (ret == 29) {
				activity.toast("该物品数量不足");
			} else if (ret == 32) {
				activity.toast("剩余鱼数不够");
			} else {
				activity.toast("没能送出去");
			}
		} 
	}
	
}
