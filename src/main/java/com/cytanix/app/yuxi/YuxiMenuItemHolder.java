/*
 * Caches one menu row's child views; the adapter stores it in the row's tag so a recycled row
 * skips its view lookups.
 */
package com.cytanix.app.yuxi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 鱼喜菜单项的视图缓存
 */
final class YuxiMenuItemHolder {

	final YuxiMenuAdapter adapter;
	
	ImageView iconView;
	TextView titleView;
	TextView dividerText;
	TextView tipView;
	ImageView newView;
	ImageView lockView;

	View dividerView; // 用于大项分割
	
	YuxiMenuItemHolder(YuxiMenuAdapter adapter) {
		this.adapter = adapter;
	}
	
}
