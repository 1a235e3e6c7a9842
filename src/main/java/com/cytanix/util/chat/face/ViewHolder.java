/*
 * Holds one grid cell's icon, label and badge views, so getView can rebind recycled cells without
 * new lookups.
 */
package com.cytanix.util.chat.face;

import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.views.BadgeView;

final class ViewHolder {
	/*package*/final ChatTypeView owner;
	
	/*package*/ViewHolder(ChatTypeView owner) {
		this.owner = owner;
	}
	
	/*package*/ImageView icon;
	/*package*/TextView label;
	/*package*/BadgeView badge;
}
