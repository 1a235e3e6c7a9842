/*
 * Delivers a successful netaOperation result on the handler thread, then posts
 * FragmentResultEndTask to hide loading.
 */
package com.cytanix.util.widget.utils;

final class FragmentResultTask implements Runnable {
	
	final FragmentNetTask owner;
	final Object result;

	FragmentResultTask (FragmentNetTask owner, Object result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void run() {
		if (!owner.fragment.isDetached()) {
			// Integer results 7 and 65524 show the overdue and over-update dialogs while the
			// fragment is attached, or a toast when it is detached. Any other value passes through
			// unchanged.
			if (BaseFragment.isInt(result)) {
				int resultValue = (int) result;
				if (resultValue == 7) {// 过期
					owner.fragment.showOverDueDialog();
				} else if (resultValue == 65524) {// 过期
					owner.fragment.showOverUpdateDialog();
				} 
			}
			
			// Runs for every result while attached, including 7 and 65524, always with code 0.
			owner.fragment.netaOperationRet(0, owner.param, result);
			
		} else {
			if (BaseFragment.isInt(result)) {
				int resultValue = (int) result;
				if (resultValue == 7) {// 过期
					owner.fragment.toast("此帐号已过期，请重新登录");
				} else if (resultValue == 65524) {// 过期
					owner.fragment.toast("此版本已过期，请在星港中更新应用");
				} 
			}
		}
		
		owner.handler.post(new FragmentResultEndTask(this));
	}
}
