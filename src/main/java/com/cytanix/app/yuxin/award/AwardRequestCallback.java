/*
 * Performs the award request: request() passes the fragment's session, group and message code, the
 * recipient ids and the per-recipient amount to SendFishHelper.sendFish. onResult treats a result
 * whose hashCode() is 0 as success and closes the prompt; otherwise the prompt stays open and a
 * failure toast is shown.
 */
package com.cytanix.app.yuxin.award;

import com.cytanix.app.yuxin.sendcoin.SendFishHelper;
import com.cytanix.util.widget.utils.NetCallback;

final class AwardRequestCallback implements NetCallback {

	final AwardConfirmListener parent;
	
	AwardRequestCallback(AwardConfirmListener parent) {
		this.parent = parent;
	}
	
	@Override
	public Object request() {
		return SendFishHelper.sendFish(parent.parent.fragment.activity.application, parent.parent.fragment.session, parent.parent.fragment.group, 
				68, 17, parent.parent.fishIds, 0, parent.parent.fragment.messageCode, parent.parent.fragment.messageCode, parent.amount);
	}

	@Override
	public void onResult(int type, Object result) {
		if (result != null && result.hashCode() == 0) {
			parent.progressDialog.dismiss();
			parent.parent.fragment.toast("颁奖成功");
		} else {
			parent.parent.fragment.toast("颁奖失败");
		}
	}

}
