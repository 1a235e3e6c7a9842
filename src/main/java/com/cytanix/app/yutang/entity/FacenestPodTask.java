package com.cytanix.app.yutang.entity;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.widget.utils.NetCallback;

final class FacenestPodTask implements NetCallback {

	final YutangItemEntityOutSideFragment fragment;
	final Grade info;
	final int mode;

	FacenestPodTask(YutangItemEntityOutSideFragment fragment, Grade grade, int mode) {
		this.fragment = fragment;
		this.info = grade;
		this.mode = mode;
	}

	@Override
	public Object request() {
		return new PoolSync(fragment.activity.application).loadPoolInfo(info);
	}

	@Override
	public void onResult(int code, Object result) {
		// A zero code is handled below. Otherwise busy is cleared and loading hidden.
		if (code == 0) {
			fragment.mainActivity.hideLoading();
			int resultCode = (Integer) result;
			// Success needs a zero result plus nonzero serialNo and expireAt. Otherwise busy is
			// cleared and loading hidden.
			if (resultCode == 0 && info.serialNo != 0 && fragment.nestRecord.expireAt != 0) {
				fragment.mainActivity.updateFishButton();
				if (mode == 1) {// 起竿
					// Reads the three bits 5 to 7 of level, so level 0x20 gives 1. Here 1 means
					// failure, while in the other mode it means success.
					if (((info.level >> 5) & 7) == 1) {
						fragment.toast("起竿失败");
					} else {
						fragment.toast("起竿成功");
					}

				} else {
					if (((info.level >> 5) & 7) == 1) {
						fragment.toast(R.string.facenest_pod_success);
					} else {
						fragment.toast(R.string.facenest_pod_fail);
					}
				}
				fragment.refresh();
			} else {
				fragment.busy = false;
				fragment.toast("网络不稳定正在处理中");
				fragment.mainActivity.hideLoading();
			}
		} else {
			fragment.busy = false;
			fragment.mainActivity.hideLoading();
		}
	}

}
