package com.cytanix.app.ticket;

import android.app.Activity;
import android.view.View;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.friend.widget.SelectPopup;

import java.util.ArrayList;

/** Search over the shop list: the popup's list shows the shops whose name or code holds the text. */
class ShopsListPopup extends SelectPopup {

	private final ShopsListActivity screen;

	ShopsListPopup(Activity activity, ShopsListActivity screen, View anchor) {
		super(activity, anchor);
		this.screen = screen;
	}

	@Override
	protected void onSearch(String key) {
		ArrayList found = new ArrayList();
		if (key.length() > 0) {
			for (int i = 0; i < screen.adapter.getCount(); i++) {
				CytanixMap shop = screen.adapter.getShop(i);
				long code = shop.getLong(691);
				String name = String.valueOf(CytanixApp.getInfoLoader().getName(code));
				if (String.valueOf(code).contains(key) || name.contains(key)) {
					found.add(shop);
				}
			}
		}
		if (screen.popupAdapter != null) {
			screen.popupAdapter.setShops(found);
		}
	}
}
