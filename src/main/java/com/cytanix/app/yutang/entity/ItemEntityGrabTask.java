/*
 * Sends a pool cleanup request for the nest record's expireAt and reports the server's integer
 * result as a toast.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

final class ItemEntityGrabTask implements NetCallback {
	
	final YutangItemEntityOutSideFragment fragment;
	
	ItemEntityGrabTask(YutangItemEntityOutSideFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public Object request() {
		return new PoolSync(fragment.mainActivity.application).sendPoolCleanup(fragment.nestRecord.expireAt);
	}

	@Override
	public void onResult(int errCode, Object result) {
		// Nothing is shown when errCode is nonzero. Result 0 and result 30 both refresh the
		// fragment, and any other value only toasts a failure.
		if (errCode == 0) {
			int error = (Integer) result;
			if (error == 0) {
				fragment.toast("秒抢成功");
				fragment.refresh();
			} else if (error == 30) {
				fragment.toast("已抢过");
				fragment.refresh();
			} else {
				fragment.toast("秒抢失败");
			}
		}
	}
}
