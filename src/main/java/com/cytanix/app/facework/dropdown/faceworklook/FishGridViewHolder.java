/*
 * Holds the name text and background layout of one fish grid cell; it is stored as the cell view's
 * tag so the cell can be reused.
 */
package com.cytanix.app.facework.dropdown.faceworklook;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FishGridViewHolder {
	
	public TextView nameText ; // 鱼名
	public RelativeLayout background ; // 背景布局
	
	final FishGridAdapter adapter;
	
	public FishGridViewHolder(FishGridAdapter adapter) {
		this.adapter = adapter;
	}
	
}
