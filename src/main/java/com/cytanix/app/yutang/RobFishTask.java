package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.yutang.helper.YutangHelper;
import com.cytanix.util.struct.yutang.FishResult;
import com.cytanix.util.struct.yutang.HookOption;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 抢鱼任务
 * 
 */
final class RobFishTask implements NetCallback {

	final YutangItemFragment			fragment;
	final long							fromCode;
	final long							toCode;
	final HookOption					request;
	final int							mode;
	/**
	 * This field shares its name with onResult's parameter; this.result is the FishResult passed
	 * to hookFish.
	 */
	final FishResult					result;

	RobFishTask(YutangItemFragment yutangItemFragment, long j, long j2, HookOption hookOption, int mode) {
		this.fragment = yutangItemFragment;
		this.fromCode = j;
		this.toCode = j2;
		this.request = hookOption;
		this.mode = mode;
		this.result = new FishResult();
	}

	@Override
	public final Object request() {
		PoolSync sender = new PoolSync(fragment.activity.application);
		return sender.hookFish(fromCode, toCode, request, result);
	}

	@Override
	public final void onResult(int errorCode, Object result) {
		if (errorCode == 0) {
			int retval = (Integer) result;
			// 35 is handled like 0 and passed on to handleFishing as retval.
			if (retval == 0 || retval == 35) {
				YutangHelper.handleFishing(fragment.mainActivity, fragment.currentCode(), this.result, retval, request.active, mode, fragment, fragment);
			} else if (retval == 27) {
				// On 27 the room's size and kind are taken from the result slots before any retry
				// fires.
				fragment.room.size = this.result.slotA;
				fragment.room.kind = this.result.slotB;
				fragment.toast("时间未到稍后再试...");
				if (fragment.retryCallback != null) {
					fragment.retryCallback.retry();
				}
			} else if (retval == 30) {
				YutangItemFragment.showRobExist(fragment, R.string.yutang_fish_rob_exist);
			} else if (retval == 31) {
				YutangItemFragment.showRobNoExist(fragment, R.string.yutang_fish_rob_noexist);
			} else {
				fragment.toast("捞鱼失败");
			}
			// The list refreshes after every server reply, whatever the code, but not after a
			// transport error.
			fragment.refreshList();
		}
	}
}
