/*
 * Sends bit flag 4 for the car sound setting through AccountService.setBitFlag. On success it sets
 * activity.carIcon to !checked. Both outcomes clear carRequesting.
 */
package com.cytanix.app.shezhi;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;

final class SetCarSoundCallback implements NetCallback {

	final YufangTongyongSetActivtiy activity;
	final Boolean checked;
	
	SetCarSoundCallback(YufangTongyongSetActivtiy activity, Boolean checked) {
		this.activity = activity;
		this.checked = checked;
	}
	
	@Override
	public final Object request() {
		// This mapping is the reverse of the bubble and work flags: checked true sends 1, so
		// checked = true gives setBitFlag(4, 1).
		byte b = (byte) (checked ? 1 : 0);
		return new AccountService(activity.application).setBitFlag(4, b);
	}

	@Override
	public final void onResult(int what, Object object) {
		if (what == 0 && (int)object == 0) {
			activity.toastNow("设置成功");
			YufangTongyongSetActivtiy.setToggleIcon(activity.carIcon, !checked);
			activity.carRequesting = false;
			return;
		}
		activity.toastNow("设置失败：是否播放鱼车音效");
		activity.carRequesting = false;
	}
	
}
