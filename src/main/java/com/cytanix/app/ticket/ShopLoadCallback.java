package com.cytanix.app.ticket;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.sharepreference.AccountSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

import java.util.ArrayList;

/**
 * The shops the account manages (maps under 651, code 691). The form takes the shop stored under
 * "ticket_shopCode" when it is still among them, else the first, and loads its data.
 */
class ShopLoadCallback extends EngineCallback {

	private final TicketMainActivity activity;

	ShopLoadCallback(TicketMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		activity.shopList = rows;
		if (rows == null || rows.isEmpty()) {
			return;
		}
		long saved = AccountSPUtil.getLong("ticket_shopCode");
		long code = ((CytanixMap) rows.get(0)).getLong(691);
		for (Object row : rows) {
			if (((CytanixMap) row).getLong(691) == saved) {
				code = saved;
			}
		}
		activity.shopCode = code;
		CytanixApp.getInfoLoader().setName(activity.titleView, code, 0f);
		activity.requestShopInfo(code);
		activity.requestShopDetail();
	}
}
