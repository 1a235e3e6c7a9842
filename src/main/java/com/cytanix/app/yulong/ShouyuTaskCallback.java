package com.cytanix.app.yulong;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;

final class ShouyuTaskCallback implements NetCallback {
	
	final YulongShouyuActivity activity;
	
	ShouyuTaskCallback(YulongShouyuActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		return new AccountService(activity.application).setFlagValue(4);
	}

	@Override
	public void onResult(int action, Object object) {
		if(action == 0) {
			// Only a non-null result equal to 0 goes on to check the fish map cost; anything else
			// is ignored.
			if(object != null && (Integer)object == 0){
				activity.checkFishMapCost();
			}
		}
	}
	
}
