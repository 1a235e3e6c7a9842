/*
 * Fills the video grid and turns a tap into the activity's result. getView inflates or reuses a
 * cell, tags its image view with the photo path and hands it to showPicture. loadItem shows a
 * cached thumbnail directly, or starts a ThumbnailRequest whose ThumbnailCallback sets the image
 * later. On a tap, the photo's id is looked up in MediaStore's video table. When it is found, the
 * activity finishes with code 984 and a MediaInfo extra.
 */
package com.cytanix.util.widget.picture.imagefloder.video.radio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.cytanix.util.Layouts;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.params.MediaInfo;
import com.cytanix.util.widget.picture.ClipPaths;
import com.cytanix.util.widget.picture.Photo;
import com.cytanix.util.widget.picture.imagefloder.BitmapCache;
import com.cytanix.util.widget.picture.imagefloder.PictureAdapter;
import com.cytanix.util.widget.picture.imagefloder.ThumbnailRequest;
import com.cytanix.util.widget.picture.imagefloder.ThumbnailSource;

import java.util.ArrayList;

public final class VideoGridAdapter extends PictureAdapter implements AdapterView.OnItemClickListener {
	
	private ArrayList<Photo> images;
	private Context context;
	
	public VideoGridAdapter(Context context, ArrayList<Photo> images, GridView listView, ThumbnailSource loader) {
		super(context, images, listView, loader);
		this.images = images;
		this.context = context;
		// firstScroll belongs to the superclass; AlbumSelectCallback sets it to true again
		// whenever the album changes.
		firstScroll = true;
	}
	
	/**
	 * Static, so it uses no adapter state; it only calls cancelAll on the BitmapCache instance.
	 */
	public static void releaseCache() {
		BitmapCache.getInstance().cancelAll();
	}
	
	/**
	 * Returns null when no row has this id or any step throws. The finally block closes the cursor
	 * in every case that opened one.
	 */
	private MediaInfo queryVideoInfo(int id) {
		Cursor cursor = null;
		try {
			// 查询条件
			Uri mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			// The id is concatenated into the selection, e.g. id 42 gives "_id=42".
			String where = MediaStore.Video.Media._ID + "=" + id;

			// 按id号来查询
			cursor = context.getContentResolver().query(mediaUri, null, where, null, null);
			
			if (cursor != null && cursor.moveToFirst()) {
				MediaInfo videoInfo = new MediaInfo();
				// 名称
				String name = cursor.getString(cursor
						.getColumnIndex(MediaStore.Video.Media.TITLE));
				// 大小
				int size = (int) (cursor.getLong(cursor
						.getColumnIndex(MediaStore.Video.Media.SIZE)) / 1024);
				// 时长
				int len = cursor.getInt(cursor
						.getColumnIndex(MediaStore.Video.Media.DURATION));
				// 路径
				String data = cursor.getString(cursor
						.getColumnIndex(MediaStore.Video.Media.DATA));

				// size is in kilobytes, truncated: a 1,536,000-byte file gives 1500. len is the
				// DURATION column, in milliseconds.
				videoInfo.name = name;
				videoInfo.size = size;
				videoInfo.len = len;
				videoInfo.path = data;
				
				return videoInfo;
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return null;
	}

	@Override
	public void loadItem(int position) {
		// position indexes the shared images list, so it must be below images.size().
		Photo photo = images.get(position);
		Bitmap thumbnail = BitmapCache.getInstance().getCachedBitmap(photo.path);
		
		ImageView thumbView = (ImageView) listView.findViewWithTag(photo.path);
		// A background request starts only on a cache miss for a cell still tagged with this path.
		// getRight() gives the view's right edge in its parent, which is passed as the requested
		// width.
		if (thumbnail == null && thumbView != null) {
			int width = thumbView.getRight();
			new ThumbnailRequest(width, photo, ClipPaths.storageRoot + "cytanix", loader, new ThumbnailCallback(this, photo)).start();
		} else {
			if (thumbView != null && thumbnail != null) {
				thumbView.setImageBitmap(thumbnail);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Photo photo = (Photo) getItem(position);

		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the item layout root's layout params are not
			// applied.
			convertView = LayoutInflater.from(getContext()).inflate(Layouts.mediaVideoItem, null);
			holder = new ViewHolder(this);
			holder.thumbView = (ImageView) convertView.findViewById(ViewIds.ivThumb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Retagging on every call lets loadItem and ThumbnailCallback find the current cell by
		// path after it is recycled.
		holder.thumbView.setTag(photo.path);
		showPicture(photo, holder.thumbView);

		return convertView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Photo photo = images.get(position);
		
		// If MediaStore has no row for this id, the tap does nothing and the screen stays open.
		MediaInfo videoInfo = queryVideoInfo(photo.id);
		if (videoInfo != null) {
			Intent intent = new Intent();
			intent.putExtra("MediaInfo", videoInfo);
			((Activity) context).setResult(984, intent);
			((Activity) context).finish();
		}
	}
}
