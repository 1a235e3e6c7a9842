/*
 * Tag for ImageGridAdapter rows; it caches the item's ImageView so recycled views skip
 * findViewById.
 */
package com.cytanix.app.yuxin.game.widget;

import android.widget.ImageView;

final class GridItemHolder {

	ImageView icon;

	final ImageGridAdapter owner;

	GridItemHolder(ImageGridAdapter imageGridAdapter) {
		owner = imageGridAdapter;
	}
}
