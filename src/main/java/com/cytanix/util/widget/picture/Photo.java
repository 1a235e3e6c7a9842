/*
 * One media item found by PhotoAlbum queries: its store id, file path, owning album and selection
 * flag.
 */
package com.cytanix.util.widget.picture;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 单个图片封装类
 */
public final class Photo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	
	public Bitmap thumbnail;

	public String path;

	/**
	 * 外部类，即属于{@link PhotoAlbum}
	 */
	final PhotoAlbum album; 

	public boolean selected;

	public Photo(PhotoAlbum album) {
		this.album = album;
	}

}
