package com.cytanix.app.widgets.photoalbum.data;

/**
 * An image shown by the album preview: its media store id and file path.
 */
public class PhotoAlbumInfo {

	public long id;

	public String path;
}
