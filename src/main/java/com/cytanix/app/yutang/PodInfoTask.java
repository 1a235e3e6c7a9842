/*
 * Loads pool info for a Grade item. If the request succeeds, it hides loading and toasts whether
 * the pod attempt worked, reading bits 5 to 7 of the item's level. Any other code shows the
 * network message. A non-zero request status leaves loading on screen.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 下竿的加载器
 */
final class PodInfoTask implements NetCallback {

	final YutangPackFriendActivity activity;

	final Grade item;

	PodInfoTask(YutangPackFriendActivity activity, Grade item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final Object request() {
		return new PoolSync(activity.application).loadPoolInfo(item);
	}

	@Override
	public final void onResult(int status, Object payload) {
		if (status == 0) {
			activity.hideLoading();
			int code = (Integer) payload;
			// Success needs code 0 plus a non-zero serialNo and a loaded pool (tail); anything else shows the
			// network message.
			if (code == 0 && item.serialNo != 0L && activity.poolInfo.tail != 0L) {
				// 第5~7位为结果
				int fishLevel = item.level >> 5 & 7;
				// For example, level 0x20 gives (32 >> 5) & 7 = 1, which toasts success; level
				// 0x40 gives 2, which toasts failure.
				if (fishLevel == 1) {
					activity.toast(R.string.facenest_pod_success);
				} else {
					activity.toast(R.string.facenest_pod_fail);
				}
			} else {
				activity.toast("网络不稳定正在处理中");
				activity.hideLoading();
			}
		}
	}
}
