package com.cytanix.app.backstreet;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row taps of the sport street's list. The header takes position 0 and the list holds no shop
 * rows yet (nothing in the tree loads them), so a tap has nothing to open.
 */
final class HeaderItemClickListener implements AdapterView.OnItemClickListener {

	final BackStreetShopActivity activity;

	HeaderItemClickListener(BackStreetShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
