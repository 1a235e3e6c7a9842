/*
 * Plain holder of public view references for one list row, plus the adapter passed at
 * construction; it has no logic of its own.
 */
package com.cytanix.app.yuxin.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.common.views.BadgeView;

/**
 * 优化renview的holder
 */
public final class ViewHolder2 {
	public ImageView avatarView;
	public ImageView flagView;
	public TextView nameView;
	public ImageView photoView;
	public TextView statusView;
	public TextView countView;
	public TextView titleView;
	public BadgeView badgeView; // 气泡
	public TextView timeView;
	public TextView contentView;
	public ImageView iconView;
	public LinearLayout leftLayout;
	public LinearLayout bottomLayout;
	public RelativeLayout rightLayout;
	public RelativeLayout itemLayout;
	
	/**
	 * Set once in the constructor; besides this, the holder keeps only the view fields.
	 */
	final YuxinListAdapter adapter;

	public ViewHolder2(YuxinListAdapter adapter) {
		this.adapter = adapter;
	}
};
