/*
 * Caches the four views of one summary row, so SumListAdapter.getView can rebind a recycled row
 * without looking the views up again.
 */
package com.cytanix.app.facework.dropdown;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SumViewHolder {
	public ImageView headIcon;// 表情图标
	public TextView nameText;// 鱼名
	public TextView doingText;// 正在做的事
	public LinearLayout layout;
	
	final SumListAdapter adapter;
	
	public SumViewHolder(SumListAdapter adapter) {
		this.adapter = adapter;
	}
}
