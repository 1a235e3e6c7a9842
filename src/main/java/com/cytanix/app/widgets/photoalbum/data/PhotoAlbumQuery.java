package com.cytanix.app.widgets.photoalbum.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Reads images from the media store.
 */
public final class PhotoAlbumQuery {

	private PhotoAlbumQuery() {
	}

	/**
	 * Images of the album (bucket) dirId, or of all albums when dirId is empty, in sortOrder.
	 * Returns PhotoAlbumEntry items; an empty list when the store can't be read.
	 */
	public static ArrayList<PhotoAlbumEntry> loadImages(Context context, String dirId, String sortOrder) {
		ArrayList<PhotoAlbumEntry> list = new ArrayList<PhotoAlbumEntry>();
		String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		String selection = null;
		String[] args = null;
		if (dirId != null && dirId.length() > 0) {
			selection = MediaStore.Images.Media.BUCKET_ID + "=?";
			args = new String[] { dirId };
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, selection, args, sortOrder);
			while (cursor != null && cursor.moveToNext()) {
				PhotoAlbumEntry entry = new PhotoAlbumEntry();
				entry.id = cursor.getLong(0);
				entry.path = cursor.getString(1);
				list.add(entry);
			}
		} catch (Exception e) {
			// no store or no permission: nothing to list
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
}
