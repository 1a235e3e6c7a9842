package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.data.FishDataAccess;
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
	final int					arg1;
	final int					arg2;
	final String				text;

	/**
	 * sFlags and iPrice become arg1 and arg2 and are sent in that order.
	 */
	SendItemTask(YutangItemFragment yutangItemFragment, long lCode, int iType, int iSort, int sFlags, int iPrice, String sName) {
		this.fragment = yutangItemFragment;
		this.targetId = lCode;
		this.type = iType;
		this.subType = iSort;
		this.arg1 = sFlags;
		this.arg2 = iPrice;
		this.text = sName;
	}

	@Override
	public final Object request() {
		PoolSync sender = new PoolSync(fragment.mainActivity.application);
		return sender.sendFishAction(targetId, fragment.currentCode(), type, subType, arg1, arg2, text);
	}

	@Override
	public final void onResult(int errorCode, Object result) {
		if (errorCode == 0) {
			// Unboxing expects request to have returned a non-null Integer whenever errorCode is
			// 0.
			int code = (Integer) result;
			if (code == 0) {
				fragment.toast("送成功啦");
				fragment.refreshList();
				// Type 52 also takes one from the locally stored shell count, reloading the record
				// before decrementing and saving.
				if (type == 52) {
					fragment.record = FishDataAccess.loadShell(fragment.mainActivity.application, fragment.record);
					fragment.record.count -= 1;
					FishDataAccess.saveShell(fragment.mainActivity.application, fragment.record);
				}
			} else {
				// Codes 27, 29 and 32 get their own messages; any other nonzero code the generic
				// one.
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
