/*
 * Network task that uploads the activity's first two headImages entries as the new profile head,
 * along with an empty AccountInfo. If both the call's result code and the returned value are 0, it
 * toasts success, shows the cached head and sets result 808. Otherwise it toasts a failure.
 */
package com.cytanix.app.yuyou.detail;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.AccountService;
import com.cytanix.util.struct.account.AccountInfo;
import com.cytanix.util.widget.utils.NetCallback;

final class ChangeHeadTask implements NetCallback {

	final YuyouDetailChangeHeadActivity activity;

	ChangeHeadTask(YuyouDetailChangeHeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		AccountService api = new AccountService((CytanixApplication) activity.application);
		AccountInfo settings = new AccountInfo();
		return api.updateProfile(1, settings, activity.headImages.get(0), activity.headImages.get(1));
	}

	@Override
	public final void onResult(int resultCode, Object result) {
		if (resultCode == 0 && (int) result == 0) {
			activity.toastNow("设置头像成功");
			activity.showCachedHead();
			activity.setResult(808);
		} else {
			activity.toastNow("设置头像失败");
		}
	}
}
