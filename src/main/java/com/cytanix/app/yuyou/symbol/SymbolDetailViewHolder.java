/*
 * Holds the three child views of one detail row. SymbolDetailAdapter stores it as the row's tag
 * for reuse.
 */
package com.cytanix.app.yuyou.symbol;

import android.widget.ImageView;
import android.widget.TextView;

final class SymbolDetailViewHolder {
	
	final SymbolDetailAdapter adapter;
	
	ImageView headIcon; // 鱼族图像
	TextView numView; // 鱼族个数
	TextView nameView; // 鱼族名、粉丝名
	
	SymbolDetailViewHolder(SymbolDetailAdapter adapter){
		this.adapter = adapter;
	}
}
