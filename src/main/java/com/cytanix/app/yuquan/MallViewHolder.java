/*
 * Cached image, logo and text views of one mall grid cell, kept in the cell's tag.
 */
package com.cytanix.app.yuquan;

import android.widget.ImageView;
import android.widget.TextView;

public final class MallViewHolder {
	final MallGridAdapter adapter;

	ImageView image;
	ImageView logo;
	TextView text;
	
	public MallViewHolder(MallGridAdapter adapter) {
		this.adapter = adapter;
	}
}
