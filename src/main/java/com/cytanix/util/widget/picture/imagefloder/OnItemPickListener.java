/*
 * Called with the album the user picks in the folder list.
 */
package com.cytanix.util.widget.picture.imagefloder;

import com.cytanix.util.widget.picture.PhotoAlbum;

public interface OnItemPickListener {

    public void onItemPicked(PhotoAlbum album);

}
