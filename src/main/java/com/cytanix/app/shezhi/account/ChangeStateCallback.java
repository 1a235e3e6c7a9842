/*
 * Sends the activity's strInfo, parsed as an int, to AccountService.setFlag and maps the returned
 * status to a toast. Statuses 0, 5 and 44 also set result 808 and close the screen.
 */
package com.cytanix.app.shezhi.account;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;

final class ChangeStateCallback implements NetCallback {

	final ChangeStateActivity activity;
	
	ChangeStateCallback(ChangeStateActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		// strInfo must hold a decimal int; parseInt throws NumberFormatException otherwise.
		int lFlag = Integer.parseInt(activity.strInfo);
		return new AccountService((CytanixApplication) activity.application).setFlag(lFlag);
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void onResult(int error, Object result) {
		// Cleared before any branch, so isFlash is reset on failures too.
		activity.isFlash = false;
		if (error == 0) {
			int code = (Integer) result;
			switch (code) {
			case 0:
				activity.toastNow("解除异常状态成功");
				activity.setResult(808);
				activity.finish();
				return;
			case 5:
			case 44:
				activity.toastNow("异常状态解除成功");
				activity.setResult(808);
				activity.finish();
				return;
			case 272:
				activity.toastNow("动态密码错误");
				return;
			case 8:
				activity.toastNow("动态密码已过期");
				return;
			}
		}
		activity.toastNow("解除异常状态失败");
	}

}
