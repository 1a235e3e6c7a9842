/*
 * Caches the child views of one record row so YulongShouZhangAdapter.getView can rebind a recycled
 * row without looking the views up again; it is stored as the row view's tag.
 */
package com.cytanix.app.yulong;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 玉鱼设置适配器视图持有者
 */
final class ShouZhangViewHolder {
	
	final YulongShouZhangAdapter adapter;
	
	/** 玉鱼布周标识及时间轴 */
	View topLayout;
	
	/** 图标 */
	ImageView headView;
	
	/** 图标 */
	ImageView clickButton;
	
	/** 图标 */
	ImageView sealView;
	
	/** 周次 */
	TextView weekText;

	/** 重量 */
	TextView weightText;

	/** 时间 */
	TextView timeText;

	/** 标签 */
	TextView tagText;
	
	ShouZhangViewHolder(YulongShouZhangAdapter adapter) {
		this.adapter = adapter;
	}
}
