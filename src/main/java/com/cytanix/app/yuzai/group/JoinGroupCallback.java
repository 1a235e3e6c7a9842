/*
 * Sends the join request for the row picked in the bid list, passing the selected item's time and
 * number together with the group code. Codes 0, 31 and 35 each close the activity after showing a
 * message.
 */
package com.cytanix.app.yuzai.group;

import com.cytanix.app.message.FishManager;
import com.cytanix.util.widget.utils.NetCallback;

final class JoinGroupCallback implements NetCallback {
	
	final YuzaiBidSelectActivity activity;

	JoinGroupCallback(YuzaiBidSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		return new FishManager(this.activity.application).setFishPrice(this.activity.groupCode, 
				this.activity.selectedItem.time, this.activity.selectedItem.number);
	}

	@Override
	public final void onResult(int what, Object result) {
		if (what == 0) {
			int ret = (Integer) result;
			if (ret == 0) {
				this.activity.toastNow("加群申请提交成功");
				this.activity.finish();
				return;
			} else if (ret == 35) {
				this.activity.toastNow("鱼崽类型不符合要求");
				this.activity.finish();
				return;
			} else if (ret == 31) {
				this.activity.toastNow("抱歉，未找到此鱼崽");
				this.activity.finish();
				return;
			} else if (ret == 32) {
				this.activity.toastNow("鱼崽成长值未达到进入该群的要求");
				return;
			}
		}
		this.activity.toastNow("加群申请提交失败");
	}
}
