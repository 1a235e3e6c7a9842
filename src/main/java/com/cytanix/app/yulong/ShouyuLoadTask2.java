/*
 * Network callback whose request step builds an AccountService on the fragment's application, sets
 * its flag value to 4, and returns null. The result callback does nothing with the outcome.
 */
package com.cytanix.app.yulong;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;

final class ShouyuLoadTask2 implements NetCallback {
	final YulongShouyuFragment fragment;

	ShouyuLoadTask2(YulongShouyuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object request() {
		CytanixApplication app = (CytanixApplication) fragment.activity.application;
		AccountService service = new AccountService(app);
		service.setFlagValue(4);
		return null;
	}

	@Override
	public void onResult(int rCode, Object newObj) {
		
	}
	
}
