/*
 * Sends a coupon use request through reportFacespot with the activity's account, coupon code and
 * entity class, then maps the returned status to a toast.
 */
package com.cytanix.app.shezhi.result;

import com.cytanix.util.broadcast.FacespotSubmitter;
import com.cytanix.util.widget.utils.NetCallback;

final class CouponUseCallback implements NetCallback {
	
	final EntityCouponResultActivity activity;
	
	CouponUseCallback(EntityCouponResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Object request() {
		return new FacespotSubmitter(activity.application).reportFacespot(activity.accountId, activity.couponCode, activity.entityClass);
	}
	
	@Override
	public void onResult(int result, Object object) {
		if(result == 0 && object != null) {
			// A boxed Integer's hashCode equals its value, so these branches compare status codes;
			// a nonzero result or null object shows no toast.
			if(object.hashCode() == 0) {
				activity.toast("使用鱼卡申请成功");
			} else if(object.hashCode() == 35) {
				activity.toast("角色错误");
			} else if(object.hashCode() == 31) {
				activity.toast("没有营业员角色");
			} else if(object.hashCode() == 2067) {
				activity.toast("角色过期");
			} else {
				activity.toast("使用鱼卡申请失败");
			}
		}
		
	}
}
