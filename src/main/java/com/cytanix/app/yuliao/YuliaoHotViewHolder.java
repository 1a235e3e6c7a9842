/*
 * Holds the row views that YuliaoHotAdapter.getView finds once per inflated row; it is stored as
 * the row's tag so recycled rows skip the lookups.
 */
package com.cytanix.app.yuliao;

import android.widget.ImageView;
import android.widget.TextView;

final class YuliaoHotViewHolder {

	final YuliaoHotAdapter adapter;
	
	YuliaoHotViewHolder(YuliaoHotAdapter adapter) {
		this.adapter = adapter;
	}
	
	public ImageView avatarView;// 头像
	public TextView tradeNameView;// 名称
	public TextView companyNameView;// 公司名称
	public ImageView hotBadgeView;// 热度排行（角标）
	public TextView hotLevelView;// 热度排行
}
