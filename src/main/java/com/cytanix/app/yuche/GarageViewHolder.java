/*
 * Caches the icon, name and type views of one garage row, with a link back to its adapter.
 */
package com.cytanix.app.yuche;

import android.widget.ImageView;
import android.widget.TextView;

final class GarageViewHolder {
	
	final GarageAdapter owner;
	
	GarageViewHolder(GarageAdapter owner) {
		this.owner = owner;
	}
	
	ImageView icon; 			// 头像
	TextView nameView; 			// 昵称
	TextView typeView; 			// 类型
}
