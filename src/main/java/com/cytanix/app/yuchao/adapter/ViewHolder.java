/*
 * Holds one row's views, found once when the row layout is inflated and then cached on the row
 * view's tag, so recycled rows skip the lookups.
 */
package com.cytanix.app.yuchao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.common.views.MyImageView;

public final class ViewHolder
{
	final YuChaoAdapter adapter;

	public ViewHolder(YuChaoAdapter adapter)
	{
		this.adapter = adapter;
	}

	public LinearLayout timeLayout;
	MyImageView image;
	MyImageView avatar;
	public TextView timeText;
	public LinearLayout contentLayout;
	TextView nameText;
	TextView dateText;
	ImageView newBadge;
	ImageView poolIcon;
	ImageView towerIcon;
}
