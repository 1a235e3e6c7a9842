/*
 * Holds the icon, check mark and name views of one attribute row; SymbolAttributeAdapter creates
 * it and stores it as the row view's tag.
 */
package com.cytanix.app.yuyou.symbol;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 属性列表项
 *
 */
final class AttributeViewHolder {
	
	final SymbolAttributeAdapter adapter;

	AttributeViewHolder(SymbolAttributeAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView icon;
	View checkView;
	TextView nameText;
}
