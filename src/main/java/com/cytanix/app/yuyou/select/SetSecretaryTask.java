/*
 * Network task that submits owner.secretaryCode through AccountService.loadBankInfo. When that
 * returns 0, it sets result 805 on the activity and closes it; otherwise it only toasts a failure.
 */
package com.cytanix.app.yuyou.select;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;

final class SetSecretaryTask implements NetCallback {

	final SecretarySearchFragment owner;
	
	SetSecretaryTask(SecretarySearchFragment owner) {
		this.owner = owner;
	}
		
	@Override
	public Object request() {
		AccountService accountService = new AccountService((CytanixApplication) owner.activity.application);
		return accountService.loadBankInfo(owner.secretaryCode);
	}

	@Override
	public void onResult(int resultCode, Object result) {
		if(resultCode == 0 && (Integer)result == 0) {
			owner.toast("设置秘书成功");
			owner.activity.setResult(805);
			owner.activity.finish();
		} else {
			owner.toast("设置秘书失败");
		}
	}
	
}
