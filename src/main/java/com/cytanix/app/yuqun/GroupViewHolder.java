/*
 * Cached child views of one group row. The adapter stores this holder as the row view's tag so a
 * recycled row skips the lookups.
 */
package com.cytanix.app.yuqun;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder {

	final YuqunGroupAdapter adapter;
	
	GroupViewHolder(YuqunGroupAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView iconView;
	TextView nameView;
	TextView numView;
	TextView tagView;
	ImageView lockView;
}
