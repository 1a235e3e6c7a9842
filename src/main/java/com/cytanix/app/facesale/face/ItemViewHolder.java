/*
 * Holds a grid cell's icon and label, stored as the cell's tag by SaleFaceView.getView so recycled
 * cells skip the view lookups.
 */
package com.cytanix.app.facesale.face;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 产品的listitem holder
 */
final class ItemViewHolder {

	final SaleFaceView outer;
	
	ItemViewHolder(SaleFaceView outer) {
		this.outer = outer;
	}
	
	ImageView icon;
	TextView label;

}
