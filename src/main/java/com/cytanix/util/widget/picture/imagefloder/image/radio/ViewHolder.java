/*
 * Holds a grid cell's thumbnail view, reused when the cell is recycled.
 */
package com.cytanix.util.widget.picture.imagefloder.image.radio;

import android.widget.ImageView;

class ViewHolder {

	ImageView thumbnail;

	final ImageGridAdapter adapter;

	ViewHolder(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}
}
