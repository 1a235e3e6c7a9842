/*
 * Per-row holder for IconListAdapter, caching a row's text and icon views so that getView looks
 * them up once and reuses them when a row is recycled.
 */
package com.cytanix.app.yuyou.widget.dialog;

import android.widget.ImageView;
import android.widget.TextView;

final class IconItemHolder {

	final IconListAdapter parent;
	
	TextView textView;
	ImageView iconView;
	
	IconItemHolder(IconListAdapter parent) {
		this.parent = parent;
	}
}
