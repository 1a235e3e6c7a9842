/*
 * Caches the child views of one list row so the adapter can reuse them without looking each one up
 * again; it also keeps the owning adapter. Every view field is public and stays null until
 * assigned.
 */
package com.cytanix.app.yuxin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.views.BadgeView;

public final class ViewHolder {
	
	final BeixinListAdapter adapter;
	
	public View rootView;
	
	public ImageView avatarView;
	public ImageView iconView;
	public ImageView statusView;
	public TextView contentTextView;
	public TextView timeView;
	public TextView nameView;
	
	public View contentView;
	public View deleteView;
	public TextView titleView;
	public TextView countView;

	public BadgeView badgeView;
	public TextView hideView;

	public ViewHolder(BeixinListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	

}
