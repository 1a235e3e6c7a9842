/*
 * Check box tag holding the path of the photo that its cell shows.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

final class GridItemTag {

	final CheckGridAdapter owner;

	String path;

	GridItemTag(CheckGridAdapter checkgridadapter) {
        owner = checkgridadapter;
    }
}
