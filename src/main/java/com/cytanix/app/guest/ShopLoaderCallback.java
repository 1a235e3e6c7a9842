package com.cytanix.app.guest;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.sharepreference.AccountSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.guest.data.GuestDataManager;

import java.util.ArrayList;

/**
 * The shops the account manages (maps under 651, code 691): the screen shows the one stored
 * under "guest_shopCode" when it is still among them, else the first, and asks for its guest
 * data. Without shops nothing is asked.
 */
class ShopLoaderCallback extends EngineCallback {

	private final GuestMainActivity activity;

	ShopLoaderCallback(GuestMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		activity.shopList = rows;
		activity.loaded = true;
		if (rows == null || rows.isEmpty()) {
			return;
		}
		long saved = AccountSPUtil.getLong("guest_shopCode");
		long code = ((CytanixMap) rows.get(0)).getLong(691);
		for (Object row : rows) {
			if (((CytanixMap) row).getLong(691) == saved) {
				code = saved;
			}
		}
		activity.shopCode = code;
		CytanixApp.getInfoLoader().setName(activity.titleView, code, 0.0F);
		GuestDataManager.getInstance().setShopCode(code);
		activity.requestGuestData();
	}
}
