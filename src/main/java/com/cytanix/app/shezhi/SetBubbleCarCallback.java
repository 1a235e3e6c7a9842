/*
 * Sends bit flag 2 for the "bubble shows my car" setting through AccountService.setBitFlag. On
 * success it flips activity.maopaoIcon to the opposite of checked. Both outcomes clear
 * maopaoRequesting.
 */
package com.cytanix.app.shezhi;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;

final class SetBubbleCarCallback implements NetCallback {

	final YufangTongyongSetActivtiy activity;
	final Boolean checked;
	
	SetBubbleCarCallback(YufangTongyongSetActivtiy activity, Boolean checked) {
		this.activity = activity;
		this.checked = checked;
	}
	
	@Override
	public final Object request() {
		// checked true sends 0 and false sends 1; for example, checked = true gives setBitFlag(2,
		// 0).
		byte b = (byte) (checked ? 0 : 1);
		return new AccountService(activity.application).setBitFlag(2, b);
	}

	@Override
	public final void onResult(int what, Object object) {
		if (what == 0 && (int)object == 0) {
			activity.toastNow("设置成功");
			YufangTongyongSetActivtiy.setToggleIcon(activity.maopaoIcon, !checked);
			activity.maopaoRequesting = false;
			return;
		}
		activity.toastNow("设置失败：是否冒泡显示我的车");
		activity.maopaoRequesting = false;
	}
	
}
