/*
 * Submits a new growth-value limit for a group and reports the outcome to the settings activity.
 * request turns the typed text into an int and sends it with the activity's group code. onResult
 * maps the returned code to a message and decides whether the activity closes.
 */
package com.cytanix.app.yuzai.group;

import com.cytanix.app.message.FishManager;
import com.cytanix.util.widget.utils.NetCallback;

final class BidSetCallback implements NetCallback{
	final YuzaiBidSetActivity activity;

	final String settingValue;
	
	BidSetCallback(YuzaiBidSetActivity activity, String settingValue) {
		this.activity = activity;
		this.settingValue = settingValue;
	}

	@Override
	public final Object request() {
		// parseInt throws on text that is empty, not numeric or outside the int range.
		int num = Integer.parseInt(settingValue);
		return new FishManager(this.activity.application).setFishLimit(this.activity.groupCode, num);
	}

	@Override
	public final void onResult(int what, Object result) {
		// submitting is cleared before any branch, so every outcome allows a new OK tap.
		this.activity.submitting = false;
		if (what == 0) {
			int ret = (Integer) result;
			if (ret == 0) {
				this.activity.toastNow("设置成功");
				this.activity.finish();
				return;
			} else if (ret == 31) {
				this.activity.toastNow("该群已解散");
				this.activity.setResult(812);
				this.activity.finish();
				return;
			} else if (ret == 35) {
				this.activity.toastNow("您没有权限对该群进行限制");
				this.activity.finish();
				return;
			}
		}
		// A non-zero what, or any code not handled above, shows the failure message and leaves the
		// activity open.
		this.activity.toastNow("设置失败");
	}
}
