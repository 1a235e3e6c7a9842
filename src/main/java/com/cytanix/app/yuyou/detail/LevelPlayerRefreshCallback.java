/*
 * Updates up to two players' info for a level rank fragment, then reloads its rank and toasts the
 * outcome. A code of 0 is skipped.
 */
package com.cytanix.app.yuyou.detail;

import com.cytanix.app.message.YuyouRequest;
import com.cytanix.util.widget.utils.NetCallback;

final class LevelPlayerRefreshCallback implements NetCallback {
	
	final YuyouRankDetailLevelFragment fragment;
	final long firstCode;
	final long secondCode;
	
	LevelPlayerRefreshCallback(YuyouRankDetailLevelFragment fragment, long firstCode, long secondCode) {
		this.fragment = fragment;
		this.firstCode = firstCode;
		this.secondCode = secondCode;
	}
	
	@Override
	public final Object request() {
		// The result is 0 if either update returns 0 and stays -1 only when both are skipped or
		// both fail. Example: firstCode fails and secondCode succeeds gives 0.
		int status = -1;
		if (firstCode != 0 && new YuyouRequest(fragment.application).updatePlayerInfo(firstCode) == 0) {
			status = 0;
		}
		if (secondCode != 0 && new YuyouRequest(fragment.application).updatePlayerInfo(secondCode) == 0) {
			status = 0;
		}
		return status;
	}

	@Override
	public final void onResult(int status, Object result) {
		// The rank is reloaded and loading is cleared whatever the outcome.
		fragment.refreshRank(false);
		if (status == 0 && (Integer) result == 0) {
			fragment.activity.toastNow("刷新成功");
		} else {
			fragment.activity.toastNow("刷新失败");
		}
		// updating is cleared last, after the rank reload and toast, so the fragment can accept a
		// new update.
		fragment.updating = false;
	}
	
}
