package com.cytanix.app.widgets.photoalbum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.MD5Util;

import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumEntry;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumQuery;

import java.io.File;
import java.util.ArrayList;

/**
 * The photo album that DialogHelper opens: the device's pictures, newest first; the picture tapped
 * goes back to the caller as a one-item list under "photo_album_choose_result".
 */
public class PhotoAlbumActivity extends Activity implements AdapterView.OnItemClickListener {

	ArrayList<PhotoAlbumEntry> entries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		entries = PhotoAlbumQuery.loadImages(this, null, MediaStore.Images.Media.DATE_ADDED + " desc");
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setAdapter(new AlbumAdapter());
		grid.setOnItemClickListener(this);
		setContentView(grid);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhotoAlbumItem item = new PhotoAlbumItem();
		item.path = entries.get(position).path;
		item.fileName = MD5Util.getFileMD5(new File(item.path));
		item.thumbPath = BitmapUtil.getAlbumThumbnailBitmap(entries.get(position).id, item.path);
		item.screenPath = BitmapUtil.getAlbumScreenBitmap(item.path);
		ArrayList<PhotoAlbumItem> result = new ArrayList<PhotoAlbumItem>();
		result.add(item);
		setResult(RESULT_OK, new Intent().putExtra("photo_album_choose_result", result));
		finish();
	}

	private final class AlbumAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return entries.size();
		}

		@Override
		public Object getItem(int position) {
			return entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return entries.get(position).id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(PhotoAlbumActivity.this);
			int size = parent.getWidth() / 3;
			image.setLayoutParams(new GridView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageBitmap(MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(),
					entries.get(position).id, MediaStore.Images.Thumbnails.MINI_KIND, null));
			return image;
		}
	}
}
