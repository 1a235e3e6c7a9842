/*
 * Holds the three row views found once per inflated chuyu row, so getView can rebind recycled rows
 * without calling findViewById again.
 */
package com.cytanix.app.yulong;

import android.widget.ImageView;
import android.widget.TextView;

final class YulongChuyuViewHolder
{
	final YulongChuyuAdapter adapter;
	
	ImageView headImage;
	TextView operationText;
	TextView timeText;
	
	YulongChuyuViewHolder(YulongChuyuAdapter adapter)
	{
		this.adapter = adapter;
	}
}
