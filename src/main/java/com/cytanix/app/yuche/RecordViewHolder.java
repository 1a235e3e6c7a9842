/*
 * Caches the icon and the name, data and time text views of one record row, plus the adapter that
 * owns it.
 */
package com.cytanix.app.yuche;

import android.widget.ImageView;
import android.widget.TextView;

final class RecordViewHolder {
	
	final YucheRecordAdapter owner;
	
	RecordViewHolder(YucheRecordAdapter owner) {
		this.owner = owner;
	}

	ImageView icon; 			// 头像
	TextView nameView; 			// 名字
	TextView dataView; 			// 数据
	TextView timeView;	 		// 时间 
}
