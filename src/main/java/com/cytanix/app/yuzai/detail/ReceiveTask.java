package com.cytanix.app.yuzai.detail;

import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * Accepts a fish sent by stamp into the signed-in account, as the list refresh does for kind 3.
 */
final class ReceiveTask implements NetCallback {

	final YuzaiDetailFragment fragment;

	ReceiveTask(YuzaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object request() {
		return new FishManager(fragment.application).acceptFish(fragment.fishInfo.code, fragment.application.getAccountCode(), fragment.fishInfo.stamp, null);
	}

	@Override
	public void onResult(int token, Object object) {
		// A known fish error wins over the generic failure toast. On success the list is synced
		// again, since the gift row has changed.
		if (token == 0) {
			int ret = (Integer) object;
			if (ret == 0) {
				fragment.activity.toastNow("领取成功");
				fragment.getYuzaiFragment().refresh(false);
				return;
			}
			String error = FishUtil.getFishErrorMessage(ret);
			if (error != null) {
				fragment.activity.toastNow(error);
				return;
			}
		}
		fragment.activity.toastNow("领取失败");
	}
}
