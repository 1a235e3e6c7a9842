/*
 * Caches the icon and three text views of one YuchanAdapter row, so getView avoids repeating the
 * findViewById lookups.
 */
package com.cytanix.app.yulong;

import android.widget.ImageView;
import android.widget.TextView;

final class YuchanItemHolder {
	final YuchanAdapter adapter;
	ImageView icon; 		//头像图标
	TextView typeText;	//接口类型描述，海景/海贝，
	TextView priceText;  //交鱼币或者贝价格，赚  
	TextView timeText;	//交易时间

	YuchanItemHolder(YuchanAdapter adapter) {
		this.adapter = adapter;
	}
	
}
