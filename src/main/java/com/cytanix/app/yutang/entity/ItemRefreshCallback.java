/*
 * Reloads the pool players for the fragment's nestRecord, then clears the refreshing flag and the
 * loading and progress indicators before handling the state.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 物品刷新请求任务
 */
final class ItemRefreshCallback implements NetCallback {
	
	final YutangItemEntityOutSideFragment fragment;
	
	ItemRefreshCallback(YutangItemEntityOutSideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object request() {
		return new PoolSync(fragment.mainActivity.application).loadPoolPlayers(fragment.nestRecord, 1);
	}

	@Override
	public void onResult(int code, Object result) {
		if (code != 0) {
			fragment.refreshing = false;
			fragment.mainActivity.hideLoading();
			// On a failed call, progress is hidden only while the fragment is still attached.
			if (!fragment.isDetached()) {
				fragment.hideProgress();
			}
		} else {
			fragment.refreshing = false;
			fragment.hideProgress();
			fragment.mainActivity.hideLoading();
			int state = (Integer) result;
			// States 0 and 50 both count as success: hasNetwork is cleared and the view is
			// rebuilt.
			if (state == 0 || state == 50) {
				fragment.hasNetwork = false;
				fragment.updateView();
			} else {
				fragment.hasNetwork = true;
				fragment.toast("刷新失败");
			}
		}
	}

}
