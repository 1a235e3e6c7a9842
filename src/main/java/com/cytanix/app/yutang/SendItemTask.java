/*
 * Sends one action with type, sort, flags, price and text to a target in the fragment's nest on
 * the network worker. It then toasts the outcome and refreshes the fragment on success.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 发送物品任务
 * 
 */
final class SendItemTask implements NetCallback {

	final YutangItemFragment	fragment;
	final long					targetId;
	final int					type;
	final int					subType;
	final int					flags;
	final int					price;
	final String				text;

	/**
	 * sFlags and iPrice become flags and price and are sent in that order.
	 */
	SendItemTask(YutangItemFragment yutangItemFragment, long lCode, int iType, int iSort, int sFlags, int iPrice, String sName) {
		this.fragment = yutangItemFragment;
		this.targetId = lCode;
		this.type = iType;
		this.subType = iSort;
		this.flags = sFlags;
		this.price = iPrice;
		this.text = sName;
	}

	/**
	 * The nest code is read from the fragment when the request runs, not when the task is built.
	 */
	@Override
	public final Object request() {
		PoolSync sender = new PoolSync(fragment.mainActivity.application);
		return sender.sendFishAction(targetId, fragment.getNestCode(), type, subType, flags, price, text);
	}

	/**
	 * A transport error shows nothing; only a server reply leads to a toast.
	 */
	@Override
	public final void onResult(int errorCode, Object result) {
		if (errorCode == 0) {
			int code = (Integer) result;
			if (code == 0) {
				fragment.toast("送成功啦");
				fragment.refreshData();
				// Type 52 (a lunch) also takes one from the locally stored lunch count, reloading it
				// before decrementing and saving.
				if (type == 52) {
					LunchInfo lunchInfo = FishDataAccess.loadYtMsgValues(fragment.mainActivity.application, null);
					lunchInfo.food -= 1;
					FishDataAccess.saveYtMsgValues(fragment.mainActivity.application, lunchInfo);
				}
			} else {
				// Codes 27, 29 and 32 each get their own message, and any other nonzero code gets
				// a generic failure text.
				if (code == 27) {
					fragment.toast("今天可使用次数已用完");
				} else if (code == 29) {
					fragment.toast("该物品数量不足");
				} else if (code == 32) {
					fragment.toast("剩余鱼数不够");
				} else {
					fragment.toast("没能送出去");
				}
			}
		}
	}
}
