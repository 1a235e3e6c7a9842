package com.cytanix.app.circle.circlehome;

import android.app.Activity;
import android.view.View;

import com.cytanix.app.friend.widget.SelectPopup;

/** The shop search over the search bar: each edit of its text searches the loaded shops. */
final class FilterPopup extends SelectPopup {

	final CircleHomeNearShopActivity screen;

	FilterPopup(CircleHomeNearShopActivity screen, Activity activity, View anchor) {
		super(activity, anchor);
		this.screen = screen;
	}

	@Override
	protected void onSearch(String key) {
		screen.onSearch(key);
	}
}
