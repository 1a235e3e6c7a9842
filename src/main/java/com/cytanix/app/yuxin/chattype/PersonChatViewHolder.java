/*
 * Caches the icon and label views of one personal face cell. The holder is stored as the cell's
 * tag.
 */
package com.cytanix.app.yuxin.chattype;

import android.widget.ImageView;
import android.widget.TextView;

final class PersonChatViewHolder {
	final PersonChatFaceView owner;
	
	PersonChatViewHolder(PersonChatFaceView oF) {
		this.owner = oF;
	}
	
	ImageView icon;
	TextView label;
	
}
