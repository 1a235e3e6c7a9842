/*
 * Caches the icon, title, subtitle and flag views of one InviteGroupAdapter row. The byte
 * parameter is ignored and only forwards to the private constructor.
 */
package com.cytanix.app.yuqun.group;

import android.widget.ImageView;
import android.widget.TextView;

/**  每个群item的视图 */
final class GroupViewHolder {

	final InviteGroupAdapter adapter;
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;
	ImageView flagView;
	
	private GroupViewHolder(InviteGroupAdapter adapter) {
		this.adapter = adapter;
	}

	GroupViewHolder(InviteGroupAdapter adapter, byte b) {
		this(adapter);
	}
	
}
