/*
 * Caches the child views of one report type row so getView can rebind a recycled row without
 * finding them again.
 */
package com.cytanix.util.chat.report;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类型列表ViewHolder
 */
final class ReportTypeViewHolder {
	
	final ReportTypeAdapter adapter;
	TextView titleView; // 标题栏
	TextView stateView; // 文字状态
	ImageView iconView; // 图标视图
	TextView hintView; // 提示视图
	
	ReportTypeViewHolder(ReportTypeAdapter adapter) {
		this.adapter = adapter;
	}
}
