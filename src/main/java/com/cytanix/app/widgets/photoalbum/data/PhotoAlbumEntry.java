package com.cytanix.app.widgets.photoalbum.data;

/**
 * One image of the media store, as PhotoAlbumQuery lists it.
 */
public class PhotoAlbumEntry {

	public long id;

	public String path;
}
