/*
 * Reads image or video albums from the MediaStore and stores an image path and a video path in
 * shared preferences. listAlbums first collects one album per distinct bucket, then runs one query
 * per album to fill its photos, newest first, and its cover; queryPhotos lists a single album's
 * images by bucket name. Query errors are caught, so callers get whatever list was built before
 * the failure.
 */
package com.cytanix.util.widget.picture;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片相册封装类
 */
public final class PhotoAlbum implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Order matters: code reads these by index, 1 for the id, 2 and 3 for bucket id and name, 4
	 * for the file path.
	 */
	private static final String[] IMAGE_COLUMNS = new String[] { Media.DISPLAY_NAME, Media._ID, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DATA,
			Media.SIZE };

	/**
	 * Same order as IMAGE_COLUMNS, so the same indexes work for video.
	 */
	private static final String[] VIDEO_COLUMNS = new String[] { Video.Media.DISPLAY_NAME, Video.Media._ID, Video.Media.BUCKET_ID, Video.Media.BUCKET_DISPLAY_NAME, Video.Media.DATA,
			Video.Media.SIZE };

	// 相册id，bucket_id
	public String bucketId;
	// 相册名称
	public String bucketName;
	// 相册最前显示的图片ID
	public int coverId;
	// 相册最前显示的图片路径
	public String coverPath;
	// 相册里面的数据
	public ArrayList<Photo> photos;
	// 相册中的图片数
	public int count;

	/**
	 * 获取图片路径
	 */
	public static final String getImagePath(Context cx) {
		// A missing key gives an empty string.
		SharedPreferences pre = cx.getSharedPreferences("MediaInfo", Context.MODE_PRIVATE);
		return pre.getString("ImagePath", "");
	}

	/**
	 * Returns albums with only bucketId and bucketName filled, in the order each bucket is first
	 * seen.
	 */
	private static ArrayList<PhotoAlbum> queryAlbums(Context cx, Uri uri, String[] COLUMNS_IMAGE) {
		Cursor cursor = null;
		ArrayList<PhotoAlbum> AlbumList = new ArrayList<PhotoAlbum>();
		Map<String, String> check = new HashMap<String, String>();// 判断是否重复
		try {
			cursor = MediaStore.Images.Media.query(cx.getContentResolver(), uri, COLUMNS_IMAGE);
			if (cursor == null || !cursor.moveToFirst()) {
				return AlbumList;
			}
			do {
				PhotoAlbum album = new PhotoAlbum();
				String bucket_id = cursor.getString(cursor.getColumnIndex(COLUMNS_IMAGE[2]));
				String bucket_name = cursor.getString(cursor.getColumnIndex(COLUMNS_IMAGE[3]));
				// In a do-while, continue jumps to moveToNext, so rows of a known bucket are
				// skipped without ending the loop; rows in buckets A, B, A yield albums A and B.
				if (check.containsKey(bucket_id)) {
					continue;
				}
				album.bucketId = bucket_id;
				album.bucketName = bucket_name;
				check.put(bucket_id, bucket_name);
				AlbumList.add(album);
			} while (cursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return AlbumList;
	}

	/**
	 * 查询指定相册中的图片列表
	 */
	public static ArrayList<Photo> queryPhotos(Context cx, String bucketName, String orderby) {
		ArrayList<Photo> imageList = new ArrayList<Photo>();
		// All returned photos share this one album, which carries only the bucket name.
		PhotoAlbum album = new PhotoAlbum();
		album.bucketName = bucketName;
		// The name is bound as an argument rather than concatenated.
		String selection = Media.BUCKET_DISPLAY_NAME + "=?";
		Cursor cursor = null;
		try {
			cursor = MediaStore.Images.Media.query(cx.getContentResolver(), Media.EXTERNAL_CONTENT_URI, IMAGE_COLUMNS, selection,
					new String[] { bucketName }, orderby);
			if (cursor == null || !cursor.moveToFirst()) {
				return imageList;
			}
			do {
				int id = cursor.getInt(cursor.getColumnIndex(IMAGE_COLUMNS[1]));
				String path = cursor.getString(cursor.getColumnIndex(IMAGE_COLUMNS[4]));

				Photo photo = new Photo(album);
				photo.id = id;
				photo.path = path;
				// Photos from this query all start selected.
				photo.selected = true;

				imageList.add(photo);
			} while (cursor.moveToNext());
		} catch (Exception e) {
			String str = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return imageList;
	}

	/**
	 * 查询相册列表
	 * 
	 * @param mode
	 *            true 查询图片，false 查询视频
	 */
	public static ArrayList<PhotoAlbum> listAlbums(Context cx, boolean mode) {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] COLUMNS_IMAGE = IMAGE_COLUMNS;
		if (!mode) {
			COLUMNS_IMAGE = VIDEO_COLUMNS;
			uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		}

		ArrayList<PhotoAlbum> imageAlbumList = queryAlbums(cx, uri, COLUMNS_IMAGE);

		for (int i = 0; i < imageAlbumList.size(); i++) {
			ArrayList<Photo> imageList = new ArrayList<Photo>();
			PhotoAlbum album = imageAlbumList.get(i);

			Cursor cursor = null;
			try {
				String selection = Media.BUCKET_ID + " = " + album.bucketId;
				// Newest modified first, so index 0 becomes the cover below.
				cursor = MediaStore.Images.Media.query(cx.getContentResolver(), uri,
						COLUMNS_IMAGE, selection, Media.DATE_MODIFIED + " desc");

				if (cursor == null || !cursor.moveToFirst()) {
					// continue still runs the finally block, so the cursor is closed; the album
					// keeps null photos and a count of 0.
					continue;
				}
				do {
					int id = cursor.getInt(cursor.getColumnIndex(COLUMNS_IMAGE[1]));
					String path = cursor.getString(cursor.getColumnIndex(COLUMNS_IMAGE[4]));

					Photo image = new Photo(album);
					image.id = id;
					// Images start selected, videos not.
					image.selected = mode;
					image.path = path;

					imageList.add(image);
				} while (cursor.moveToNext());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}

			// Albums with no rows keep coverId 0 and a null coverPath and photos.
			if (imageList.size() > 0) {
				album.coverId = imageList.get(0).id;
				album.photos = imageList;
				album.coverPath = imageList.get(0).path;
				album.count = imageList.size();
			}
		}
		return imageAlbumList;
	}

	/**
	 * 保存图片路径
	 */
	public static final void setImagePath(Context cx, String path) {
		SharedPreferences pre = cx.getSharedPreferences("MediaInfo", Context.MODE_PRIVATE);
		Editor editor = pre.edit();
		editor.putString("ImagePath", path);
		// commit writes before returning.
		editor.commit();
	}

	/**
	 * 获取视频路径
	 */
	public static final String getVideoPath(Context cx) {
		SharedPreferences pre = cx.getSharedPreferences("MediaInfo", Context.MODE_PRIVATE);
		// Same preferences file as the image path, under its own key.
		return pre.getString("VideoPath", "");
	}

	/**
	 * 保存视频路径
	 */
	public static final void setVideoPath(Context cx, String path) {
		SharedPreferences pre = cx.getSharedPreferences("MediaInfo", Context.MODE_PRIVATE);
		Editor editor = pre.edit();
		editor.putString("VideoPath", path);
		editor.commit();
	}
}
