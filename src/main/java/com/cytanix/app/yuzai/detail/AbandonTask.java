package com.cytanix.app.yuzai.detail;

import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 弃养: discards the fish on the server, which deletes its local gift row.
 */
final class AbandonTask implements NetCallback {

	final YuzaiDetailFragment fragment;

	AbandonTask(YuzaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object request() {
		return new FishManager(fragment.application).discardFish(fragment.fishInfo.code, fragment.fishInfo.kind);
	}

	@Override
	public void onResult(int token, Object object) {
		// A known fish error wins over the generic failure toast. On success the list is synced
		// again, since the gift row has changed.
		if (token == 0) {
			int ret = (Integer) object;
			if (ret == 0) {
				fragment.activity.toastNow("弃养成功");
				fragment.getYuzaiFragment().refresh(false);
				return;
			}
			String error = FishUtil.getFishErrorMessage(ret);
			if (error != null) {
				fragment.activity.toastNow(error);
				return;
			}
		}
		fragment.activity.toastNow("弃养失败");
	}
}
