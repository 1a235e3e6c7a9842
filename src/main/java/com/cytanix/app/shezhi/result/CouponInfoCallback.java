/*
 * Loads coupon card details by passing the activity's entity number, coupon code and couponInfo to
 * loadTicketCard. The views are refreshed only when that returns status 0.
 */
package com.cytanix.app.shezhi.result;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.widget.utils.NetCallback;

final class CouponInfoCallback implements NetCallback {
	
	final EntityCouponResultActivity activity;
	
	CouponInfoCallback(EntityCouponResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Object request() {
		return new FishMapSync(activity.application).loadTicketCard(activity.entityNo, activity.couponCode, activity.couponInfo);
	}
	
	@Override
	public void onResult(int result, Object object) {
		if(result == 0 && object != null) {
			// A boxed Integer's hashCode is its value, so this tests for status 0; a nonzero
			// result or null object shows nothing.
			if(object.hashCode() == 0) {
				activity.updateViews();
			} else {
				activity.toast("获取鱼卡资料失败");
			}
		}
	}
}
