/*
 * Holds the view references for one row of the dial adapter's list, plus a link back to that
 * adapter; it only stores fields and does no work.
 */
package com.cytanix.app.yuyou.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	
	final WorkerDialAdapter adapter;
	
	public View avatarView;
	public TextView titleView;
	public TextView subtitleView;
	public View arrowView;
	public View dividerView;
	public View itemView;
	
	ImageView iconView;
	TextView nameView;
	TextView numberView;
	
	private ItemViewHolder(WorkerDialAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * The byte argument is ignored; this just delegates to the private constructor.
	 */
	ItemViewHolder(WorkerDialAdapter adapter, byte marker) {
		this(adapter);
	}
	
}
