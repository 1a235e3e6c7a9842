package com.cytanix.app.shezhi;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * Sends bit flag 3 for the "show my car at work start" setting through AccountService.setBitFlag.
 * On success it sets activity.workIcon to !checked. Both outcomes clear workRequesting.
 */
final class SetWorkCarCallback implements NetCallback {

	final YufangTongyongSetActivtiy activity;
	final Boolean checked;
	
	SetWorkCarCallback(YufangTongyongSetActivtiy activity, Boolean checked) {
		this.activity = activity;
		this.checked = checked;
	}
	
	@Override
	public final Object request() {
		// checked true sends 0 and false sends 1; for example, checked = false gives setBitFlag(3,
		// 1).
		byte b = (byte) (checked ? 0 : 1);
		return new AccountService(activity.application).setBitFlag(3, b);
	}

	@Override
	public final void onResult(int what, Object object) {
		if (what == 0 && (int)object == 0) {
			activity.toastNow("设置成功");
			YufangTongyongSetActivtiy.setToggleIcon(activity.workIcon, !checked);
			activity.workRequesting = false;
			return;
		}
		activity.toastNow("设置失败：是否开工显示我的车");
		activity.workRequesting = false;
	}
}
