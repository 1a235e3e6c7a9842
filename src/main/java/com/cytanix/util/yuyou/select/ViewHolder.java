/*
 * Cached child views of one friend-select row. noteView stays null on rows built without the index
 * letter, and getView uses that to tell the two row types apart.
 */
package com.cytanix.util.yuyou.select;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	
	final ReTransmitListAdapter owner;
	ImageView avatar;
	TextView nameView;
	ImageView checkView;
	TextView noteView;

	ViewHolder(ReTransmitListAdapter owner) {
		this.owner = owner;
	}
}
