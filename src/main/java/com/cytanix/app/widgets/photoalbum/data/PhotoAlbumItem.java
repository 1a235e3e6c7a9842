package com.cytanix.app.widgets.photoalbum.data;

import java.io.Serializable;

/**
 * A picture chosen from the album, handed between screens in the "photo_album_choose_result"
 * and "intent_publish_preview_path_list" extras. path is the chosen file; thumbPath, screenPath
 * and rawPath are where its thumbnail, screen-size and raw copies are written under fileName;
 * thumbnail and screen are local reduced copies of a picture shared from a file.
 */
public class PhotoAlbumItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String path = "";
	/** The path of an edited copy, when the picture was edited; empty otherwise. */
	public String editPath = "";

	public String fileName = "";

	public String thumbPath = "";

	public String screenPath = "";

	public String rawPath = "";

	public String md5 = "";

	public String thumbnail;

	public String screen;
}
