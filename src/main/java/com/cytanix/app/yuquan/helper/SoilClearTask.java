/*
 * Background task for clearing old data. request() calls the popup menu's clearOldData and, if
 * anything was cleared, refreshes the account through AccountService. onResult() shows a toast
 * chosen from that outcome, refreshes the fragment when data was cleared and always resets the
 * menu's clearing flag.
 */
package com.cytanix.app.yuquan.helper;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;

/** 清理土壤的回调 */
final class SoilClearTask implements NetCallback {
	/** 是否有土壤 */
	private boolean hasSoil;
	final YuquanPopupMenu helper;
	
	SoilClearTask(YuquanPopupMenu helper) {
		this.helper = helper;
	}
	
	@Override
	public Object request() {
		// hasSoil is set here and read in onResult, so request must finish before onResult runs.
		hasSoil = helper.clearOldData();
		// Nothing to clear: returns -1 without calling AccountService.
		if (!hasSoil) return -1;
		
		return new AccountService(helper.activity.application).refresh();
	}

	@Override
	public void onResult(int code, Object object) {
		// Every branch resets clearing to false, so another clear can start afterwards.
		if (!hasSoil) {
			helper.activity.toastNow("无需清理");
			helper.clearing = false;
		} else {
			if(code == 0) {
				// With code 0 the result is taken as the Integer returned by refresh().
				int refresh = (Integer) object;
				if (refresh == 0) {
					helper.activity.toastNow("清理成功，您获得了一方土");
					helper.refreshFragment();
					helper.clearing = false;
			 	} else if (refresh == 30) {
			 		helper.activity.toastNow("清理成功");
			 		
			 		helper.refreshFragment();
					helper.clearing = false;
				} else {
					helper.activity.toastNow("清理成功了");
					helper.refreshFragment();
					helper.clearing = false;
				}
			}else {
				// A non-zero code still reports success, since the local clearing has already
				// happened.
				helper.activity.toastNow("清理成功了");
				helper.refreshFragment();
				helper.clearing = false;
			}
		}
	}
}
