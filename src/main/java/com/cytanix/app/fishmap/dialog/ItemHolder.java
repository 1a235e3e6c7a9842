/*
 * Holds one row's icon and label views, tied to the FaceAdapter that created it.
 */
package com.cytanix.app.fishmap.dialog;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
	
	final FaceAdapter owner;
	
	ItemHolder(FaceAdapter owner) {
		this.owner = owner;
	}
	
	ImageView icon;
	TextView label;

}
