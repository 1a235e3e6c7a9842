/*
 * Holds one row's avatar, name and letter header views, so getView avoids repeated findViewById
 * lookups.
 */
package com.cytanix.app.facework.select;

import android.widget.ImageView;
import android.widget.TextView;

final class SingleViewHolder {

	final FaceworkSelectSingleAdapter adapter;
	
	ImageView avatarView;
	TextView nameView;
	TextView letterView;
	
	SingleViewHolder(FaceworkSelectSingleAdapter adapter) {
		this.adapter = adapter;
	}
}
