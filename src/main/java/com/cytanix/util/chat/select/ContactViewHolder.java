/*
 * Holds one contact row's avatar, name and count views so getView can reuse an inflated row
 * without looking them up again.
 */
package com.cytanix.util.chat.select;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	
	final ContactListAdapter adapter;
	
	TextView nameView;
	TextView numView;
	ImageView avatarView;
	
	ContactViewHolder(ContactListAdapter adapter) {
		this.adapter = adapter;
	}

}
