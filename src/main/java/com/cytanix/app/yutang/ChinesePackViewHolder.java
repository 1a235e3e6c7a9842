/*
 * Holds the icon and durability views of one ChinesePackAdapter row, so getView looks them up only
 * once.
 */
package com.cytanix.app.yutang;

import android.widget.ImageView;
import android.widget.TextView;

final class ChinesePackViewHolder {

	final ChinesePackAdapter owner;

	ImageView icon;
	TextView durable;
	
	ChinesePackViewHolder(ChinesePackAdapter owner) {
		this.owner = owner;
	}
	
}
