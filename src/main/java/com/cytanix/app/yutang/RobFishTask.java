/*
 * Sends a hook request with the given Credit on the network worker and routes the reply to
 * YutangHelper or to a toast. hookFish is handed this.result, whose slot fields onResult reads
 * afterwards.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.yutang.helper.YutangHelper;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.struct.game.Credit;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 抢鱼任务
 * 
 */
final class RobFishTask implements NetCallback {

	final YutangItemFragment			fragment;
	final long							fromCode;
	final long							toCode;
	final Credit					request;
	final int							mode;
	/**
	 * This field shares its name with onResult's parameter; this.result is the ExtendedRecord passed
	 * to hookFish.
	 */
	final ExtendedRecord					result;

	RobFishTask(YutangItemFragment yutangItemFragment, long fromCode, long toCode, Credit hookOption, int mode) {
		this.fragment = yutangItemFragment;
		this.fromCode = fromCode;
		this.toCode = toCode;
		this.request = hookOption;
		this.mode = mode;
		this.result = new ExtendedRecord();
	}

	@Override
	public final Object request() {
		PoolSync sender = new PoolSync(fragment.activity.application);
		return sender.hookFish(fromCode, toCode, request, result);
	}

	/**
	 * Every server reply ends in refreshData, while a transport error does nothing.
	 */
	@Override
	public final void onResult(int errorCode, Object result) {
		if (errorCode == 0) {
			int retval = (Integer) result;
			// Codes 0 and 35 both go to handleFishing, which receives the code itself along with
			// the request's active flag and the mode.
			if (retval == 0 || retval == 35) {
				YutangHelper.handleFishing(fragment.mainActivity, fragment.getNestCode(), this.result, retval, request.active, mode, fragment, fragment);
			} else if (retval == 27) {
				// On code 27 the record's two slot values are copied into roomData before the
				// toast.
				fragment.roomData.size = this.result.slotA;
				fragment.roomData.kind = this.result.slotB;
				fragment.toast("时间未到稍后再试...");
			} else if (retval == 30) {
				fragment.toast(R.string.yutang_fish_rob_exist);
			} else if (retval == 31) {
				fragment.toast(R.string.yutang_fish_rob_noexist);
			} else {
				fragment.toast("捞鱼失败");
			}
			fragment.refreshData();
		}
	}
}
