/*
 * Submits the confirmed delivery details for the activity's product code through FishManager, then
 * maps the returned code to a toast. Codes 0, 31 and 50 each close the activity, while any other
 * code or a failed action keeps it open with a failure message.
 */
package com.cytanix.app.yuzai.show;

import com.cytanix.app.message.FishManager;
import com.cytanix.util.widget.utils.NetCallback;

final class SubmitAddressTask implements NetCallback {
	
	final YuzaiDeliveryActivity activity;
	final String name;
	final String tel;
	final String address;
	final int postcode;
	
	SubmitAddressTask(YuzaiDeliveryActivity activity, String name, String tel, String address, int postcode) {
		this.activity = activity;
		this.name = name;
		this.tel = tel;
		this.address = address;
		this.postcode = postcode;
	}
	
	@Override
	public final Object request() {
		FishManager manager = new FishManager(activity.application);
		return manager.submitFishInfo(activity.productCode, name, tel, address, postcode);
	}

	@Override
	public final void onResult(int actionCode, Object result) {
		if (actionCode == 0) {
			// The cast assumes the request returned an Integer when actionCode is 0.
			int codeR = (Integer) result;
			if (codeR == 0) {
				activity.toastNow("提交地址成功");
				activity.finish();
				return;
			} else if (codeR == 31) {
				activity.toastNow("抱歉，未找到此鱼崽！");
				activity.finish();
				return;
			} else if (codeR == 50) {
				activity.toastNow("已提交过申请了");
				activity.finish();
				return;
			}
		}
		activity.toastNow("提交地址失败");
	}

}
