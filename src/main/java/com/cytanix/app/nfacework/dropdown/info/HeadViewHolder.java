/*
 * Holds the icon and name views of a member row so getView can reuse them.
 */
package com.cytanix.app.nfacework.dropdown.info;

import android.widget.ImageView;
import android.widget.TextView;

final class HeadViewHolder {

	final ChatInfoAdapter adapter;
	
	HeadViewHolder(ChatInfoAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView icon;
	TextView nameView;
	
}
