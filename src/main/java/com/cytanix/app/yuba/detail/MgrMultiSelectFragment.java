/*
 * Multi-select list of admins for removal; here getTitle returns a filter condition rather than
 * display text, selecting rows with iMemberType 1 whose lCreateCode is the account code.
 */
package com.cytanix.app.yuba.detail;

import java.util.ArrayList;

/**
 * 绑定Activity的Fragment，删除管理员用
 */
public final class MgrMultiSelectFragment extends YubaMgrSelectFragmentByMulti {

	final YubaMgrSelectActivityByMulti activity;
	
	MgrMultiSelectFragment(YubaMgrSelectActivityByMulti activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final String getTitle() {
		return "iMemberType=1 and lCreateCode=" + activity.application.getAccountCode();
	}

	@Override
	protected final void onSubmit(ArrayList<Long> selectedCodes) {
		// An empty list also passes this check and removes nothing; only a null list shows the
		// prompt.
		if(selectedCodes != null) {
			for (int i = 0; i < selectedCodes.size(); i++) {
				long code = selectedCodes.get(i);	
				activity.removeManager(code);
			}
		} else {
			this.toast("请先选择要删除的管理员");
		}
	}
}
