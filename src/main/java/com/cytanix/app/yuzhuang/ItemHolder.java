/*
 * Holds references to a shop list row's views, together with the ShopListAdapter that owns the
 * row.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
	
	final ShopListAdapter owner;

	ItemHolder (ShopListAdapter owner) {
		this.owner = owner;
	}

	View itemLayout;
	
	TextView nameView;
	TextView flag1View;
	TextView flag2View;
	TextView flag3View;
	
	ImageView headView;
	View telView;
	View poolView;
}
