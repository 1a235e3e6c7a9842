/*
 * Holds the icon, name and count views of a department row for reuse by getView.
 */
package com.cytanix.app.nfacework.dropdown.info;

import android.widget.ImageView;
import android.widget.TextView;

final class StatViewHolder {

	final ChatInfoAdapter adapter;
	
	StatViewHolder(ChatInfoAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView iconView;
	TextView nameView;
	TextView numView;
	
}
