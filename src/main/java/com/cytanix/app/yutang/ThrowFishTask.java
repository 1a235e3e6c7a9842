/*
 * Network callback that asks PoolSync.joinPool to add the given item to the pool, then shows a
 * success toast for code 0 and a failure toast for any other code.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

/****
 * 丢出去 
 */
final class ThrowFishTask implements NetCallback {
	
	final YutangSortActivity activity;
	final long itemId;
	
	ThrowFishTask(YutangSortActivity activity, long itemId) {
		this.activity = activity;
		this.itemId = itemId;
	}

	@Override
	public final Object request() {
		return new PoolSync(activity.application).joinPool(itemId);	
	}

	@Override
	public final void onResult(int nCode, Object response) {
		// Nothing is shown when nCode is nonzero, and the list is not refreshed in any case.
		if (nCode == 0) {
			int ret = (Integer) response;
			if (ret == 0) {
				activity.toast("丢成功啦");
			} else {
				activity.toast("没能丢出去");
			}
		}
	}

}
