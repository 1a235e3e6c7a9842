/*
 * Holds one row's avatar, name, letter header and check icon views, so getView avoids repeated
 * findViewById lookups.
 */
package com.cytanix.app.facework.select;

import android.widget.ImageView;
import android.widget.TextView;

final class MultiViewHolder {

	final FaceworkSelectMultiAdapter adapter;
	
	ImageView avatarView;
	TextView nameView;
	TextView letterView;
	ImageView selectView;
	
	MultiViewHolder(FaceworkSelectMultiAdapter adapter) {
		this.adapter = adapter;
	}
}
