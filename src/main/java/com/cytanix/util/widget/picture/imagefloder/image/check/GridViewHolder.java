/*
 * Views of one grid cell, kept as the cell's tag so that recycled cells skip findViewById.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

import android.widget.ImageView;

final class GridViewHolder {
	final CheckGridAdapter owner;
	public ImageView thumbnail;
	public ImageView checkBox;

    GridViewHolder(CheckGridAdapter checkgridadapter) {
        owner = checkgridadapter;
    }
}
