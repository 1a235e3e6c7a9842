package com.cytanix.app.dragonboat;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.net.model.ElementRoleInfo;

import java.util.ArrayList;

/**
 * The merchant roles of the user (NetRequest type 2, tag 651): the first one not expired is the
 * company; none closes the screen.
 */
class PublishNetListener extends EngineCallback {

	private final DragonboatPublishActivity activity;

	PublishNetListener(DragonboatPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		for (int i = 0; rows != null && i < rows.size(); i++) {
			ElementRoleInfo info = new ElementRoleInfo((CytanixMap) rows.get(i));
			if (!info.expired) {
				activity.elementCode = info.elementCode;
				activity.elementRole = info.elementRole;
				break;
			}
		}
		activity.onCompanySelected();
	}
}
