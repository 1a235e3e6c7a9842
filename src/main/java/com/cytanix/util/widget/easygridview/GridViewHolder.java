/*
 * Caches one image grid cell's views so that rebinding a recycled cell skips repeated lookups.
 */
package com.cytanix.util.widget.easygridview;

import android.widget.TextView;

import com.cytanix.common.views.BadgeView;
import com.cytanix.common.views.MyImageView;

public final class GridViewHolder {
	MyImageView imageView;
	TextView textView;
	BadgeView badgeView;
	final ImageGridAdapter adapter;
	
	public GridViewHolder(ImageGridAdapter adapter){
		this.adapter = adapter;
	}
}
