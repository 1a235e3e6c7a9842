/*
 * Holds one row's panel and title views together with its loaded flag and its pageIndex and
 * pageSize values.
 */
package com.cytanix.app.yuyou.symbol;

import android.view.View;
import android.widget.TextView;

final class SymbolListHolder {

	final YuyouSymbolListActivity activity;

	View panel;

	TextView titleText;

	boolean loaded;
	int pageIndex, pageSize;

	SymbolListHolder(YuyouSymbolListActivity activity) {
		this.activity = activity;
	}

}
