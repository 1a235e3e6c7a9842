/*
 * Sends a default pool request for a fish and a pool, then acts on the server code. Code 0 hands
 * off to pollFriend and leaves loading on screen. Every other outcome hides loading and toasts a
 * reason; code 29 also refreshes the pack first.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 下竿的加载器
 */
final class PutIntoPodTask implements NetCallback {

	final YutangPackFriendActivity activity;

	final long fishId;

	final long poolId;

	PutIntoPodTask(YutangPackFriendActivity activity, long fishId, long poolId) {
		this.activity = activity;
		this.fishId = fishId;
		this.poolId = poolId;
	}

	@Override
	public final Object request() {
		return new PoolSync(activity.application).sendPoolDefault(fishId, poolId);
	}

	@Override
	public final void onResult(int status, Object payload) {
		if (status == 0) {
			int code = (Integer) payload;
			if (code == 0) {
				activity.pollFriend(poolId);
			} else if (code == 1801) {// 已经被破坏了
				activity.hideLoading();
				activity.toast(R.string.facenest_pod_fail_rom_bomb);
			} else if (code == 1798) {
				activity.hideLoading();
				activity.toast("您已经下过竿了");
			} else if (code == 29) {// 背包道具不够
				activity.hideLoading();
				activity.refreshPack();
				activity.toast("您的道具不够不能下竿");
			} else {
				activity.hideLoading();
				activity.toast("下竿失败");
			}
		} else {
			activity.hideLoading();
			activity.toast("下竿失败");
		}
	}
}
