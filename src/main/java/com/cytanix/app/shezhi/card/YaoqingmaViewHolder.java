/*
 * Caches one list row's views in the row's tag, so YaoqingmaLvAdapter.getView can rebind a
 * recycled row without repeating findViewById. frontLayout is still looked up on every bind.
 */
package com.cytanix.app.shezhi.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>标题:我的邀请码 ListView列表 ViewHolder类</p>
 * 
 */
final class YaoqingmaViewHolder {
	
	final YaoqingmaLvAdapter adapter;

	YaoqingmaViewHolder(YaoqingmaLvAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView icon;
	TextView nameText;
	TextView daysText;
	// 邀请卡
	View frontLayout;
	
}
