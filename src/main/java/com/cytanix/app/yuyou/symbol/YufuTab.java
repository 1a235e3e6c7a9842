package com.cytanix.app.yuyou.symbol;

import android.view.View;
import android.widget.TextView;

/**
 * One tab of the talisman list: its hot range (code is the upper bound, 0 for none; crowCode the
 * lower bound), whether it is selected, and its panel and title once looked up.
 */
final class YufuTab {

	final YuyouSymbolListActivity activity;
	final byte type;
	boolean selected;
	View panel;
	TextView titleText;
	int code;
	int crowCode;

	YufuTab(YuyouSymbolListActivity activity, byte type) {
		this.activity = activity;
		this.type = type;
	}
}
