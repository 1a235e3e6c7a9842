/*
 * Network callback for the buy detail screen: request sends a friend request through FriendApi
 * using the activity's account code, lCode and sale type, and onResult shows a toast.
 */
package com.cytanix.app.yuxin.tradefri;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.widget.utils.NetCallback;

final class BuyAsyncTask implements NetCallback {

	final YuyouBuyDetailActivity activity;
	
	BuyAsyncTask(YuyouBuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		FriendApi api = new FriendApi(this.activity.application);
		return api.sendFriendRequest(this.activity.accountCode, this.activity.lCode, this.activity.saleType);
	}

	@Override
	public void onResult(int count, Object object) {
		// Success needs both a count of 0 and an Integer result of 0; any other pair shows the
		// failure toast.
		if (count == 0 && ((Integer) object).intValue() == 0) {
			this.activity.toastNow("买友成功");
		} else {
			this.activity.toastNow("操作失败");
		}
	}
	
}
