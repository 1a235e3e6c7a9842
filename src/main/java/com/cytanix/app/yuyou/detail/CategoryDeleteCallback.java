/*
 * Sends a request that sets the friend category for the given code to 0, then toasts the outcome.
 * Only a call status of 0 together with a returned integer of 0 counts as 删除成功; every other
 * combination toasts 删除失败.
 */
package com.cytanix.app.yuyou.detail;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.widget.utils.NetCallback;

final class CategoryDeleteCallback implements NetCallback {
	
	final HaoyouCategoryDetailActivity activity;
	final long code;
	
	CategoryDeleteCallback(HaoyouCategoryDetailActivity activity, long code) {
		this.activity = activity;
		this.code = code;
	}
	
	@Override
	public final Object request() {
		return new FriendApi(activity.application).setFriendCategory(code, 0);
	}

	@Override
	public final void onResult(int status, Object result) {
		if (status == 0 && (Integer) result == 0) {
			activity.toastNow("删除成功");
		} else {
			activity.toastNow("删除失败");
		}
	}

}
