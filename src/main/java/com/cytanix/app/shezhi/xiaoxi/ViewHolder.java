/*
 * Holds the icon and title views of one group list row, so recycled rows skip findViewById.
 */
package com.cytanix.app.shezhi.xiaoxi;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @description 加载项目项的view
 */
final class ViewHolder { 
	final QunListAdapter adapter;
	ImageView icon;
	TextView title;

	ViewHolder(QunListAdapter adapter) {
		this.adapter = adapter;
	}
}
