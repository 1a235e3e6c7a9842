/*
 * Holds a grid cell's thumbnail view so getView can skip findViewById when it reuses the cell.
 */
package com.cytanix.util.widget.picture.imagefloder.video.radio;

import android.widget.ImageView;

final class ViewHolder {
	ImageView thumbView;
	
	final VideoGridAdapter adapter;
	
	ViewHolder(VideoGridAdapter adapter) {
		this.adapter = adapter;
	}
}
