/*
 * Holds a grid cell's icon and label, stored as the cell's view tag for reuse.
 */
package com.cytanix.app.facework.chattype;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder { 

	final FaceChatView owner;
	
	ImageView icon; 
	TextView label;
	
	ItemViewHolder(FaceChatView owner) { 
		this.owner = owner;
	}
}
