/*
 * Holds one row's child views, found once at inflation so that recycled rows skip the lookups.
 */
package com.cytanix.app.yuqun.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	final YushengListAdapter adapter;

	ImageView headView;
	TextView nameView;
	TextView msgView;
	TextView numView;

	View backView;
	View frontView;

	ViewHolder(YushengListAdapter adapter) {
		this.adapter = adapter;
	}
}
