/*
 * Holds the three row views found once per inflated zhichu row, so getView can rebind recycled
 * rows without calling findViewById again.
 */
package com.cytanix.app.yulong;

import android.widget.ImageView;
import android.widget.TextView;

final class YulongZhichuViewHolder
{
	final YulongZhichuAdapter adapter;
	
	ImageView headImage;
	TextView operationText;
	TextView timeText;
	
	YulongZhichuViewHolder(YulongZhichuAdapter adapter)
	{
		this.adapter = adapter;
	}
}
