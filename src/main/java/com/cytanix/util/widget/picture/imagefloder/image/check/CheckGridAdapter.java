/*
 * Grid adapter for picking photos from one album, in single-select or multi-select mode as
 * PhotoCheckCallback reports. Each cell's thumbnail view is tagged with its photo path, so
 * loadItem and the async ThumbnailLoadCallback can find the cell still showing that photo. Each
 * check box carries a GridItemTag that the shared GridItemClickListener reads. In multi-select, a
 * click opens preview. In single-select, a click launches the pager, starts cropping, or returns
 * the chosen path to the calling activity.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cytanix.util.R;
import com.cytanix.util.widget.picture.ClipPaths;
import com.cytanix.util.widget.picture.Photo;
import com.cytanix.util.widget.picture.imagefloder.ThumbnailRequest;
import com.cytanix.util.widget.picture.imagefloder.BitmapCache;
import com.cytanix.util.widget.picture.imagefloder.PictureAdapter;
import com.cytanix.util.widget.picture.imagefloder.ThumbnailSource;
import com.cytanix.util.widget.picture.imagefloder.image.radio.MediaVPagerActivity;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.YuyouMgr;

import java.io.File;
import java.util.ArrayList;

public final class CheckGridAdapter extends PictureAdapter implements AdapterView.OnItemClickListener {

	private GridViewHolder viewHolder;

	/**
	 * One listener serves every check box; the path comes from each box's tag.
	 */
	private View.OnClickListener tagClickListener = new GridItemClickListener(this);

	PhotoCheckCallback callback;
	
	private ArrayList<Photo> items;

	public CheckGridAdapter(Context context, ArrayList<Photo> photoList, GridView listView, PhotoCheckCallback callback, ThumbnailSource source) {
		super(context, photoList, listView, source);
		firstVisible = 0;
		firstScroll = true;
		this.context = context;
		this.items = photoList;
		this.callback = callback;
	}

	public static void clearImageCache() {
		BitmapCache.getInstance().clearCache();
	}

	/**
	 * Uses the photo's own thumbnail if set, else the shared cache; a thumbnail that is already
	 * set is stored into the cache. A decode starts only when no bitmap exists and the cell tagged
	 * with this path is on screen, with that view's right edge as the width; offscreen items are
	 * skipped.
	 */
	@Override
	public void loadItem(int position) {
		Photo item = this.items.get(position);
		if (item.thumbnail == null)
			item.thumbnail = BitmapCache.getInstance().getCachedBitmap(item.path);
		else
			BitmapCache.getInstance().putBitmap(item.path, item.thumbnail);
		ImageView preView = (ImageView) listView.findViewWithTag(item.path);
		if (item.thumbnail == null && preView != null) {
			int preWidth = preView.getRight();
			new ThumbnailRequest(preWidth, item, ClipPaths.clipDir + "cytanix", loader, new ThumbnailLoadCallback(this, item)).start();
		} else if (preView != null) {
			preView.setImageBitmap(item.thumbnail);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled cells reuse their holder, and check box visibility is decided only when a cell
		// is first inflated.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.item_picture_check, null);
			this.viewHolder = new GridViewHolder(this);
			this.viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_picture);
			this.viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.iv_check);
			if (!callback.isMultiSelect()) {
				viewHolder.checkBox.setVisibility(View.GONE);
			}
			convertView.setTag(this.viewHolder);
		} else
			this.viewHolder = (GridViewHolder) convertView.getTag();

		Photo item = (Photo) getItem(position);

		if (callback.isMultiSelect()) {
			// A fresh tag for each bind, because a recycled check box may now stand for another
			// photo.
			GridItemTag tag = new GridItemTag(this);
			tag.path = item.path;
			viewHolder.checkBox.setTag(tag);
			viewHolder.checkBox.setOnClickListener(tagClickListener);

			if (callback.getSelectedPaths().containsKey(item.path)) {
				viewHolder.checkBox.setImageResource(R.drawable.picture_checked);
			} else {
				viewHolder.checkBox.setImageResource(R.drawable.picture_unchecked);
			}
		}

		// Set before showPicture, so that loadItem and ThumbnailLoadCallback can locate this cell
		// by path.
		viewHolder.thumbnail.setTag(item.path);
		showPicture(item, viewHolder.thumbnail);

		return convertView;
	}

	/**
	 * Single-select requires the context to be a MediaCheckMainActivity, since activity is
	 * otherwise null when used.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BaseActivity activity;
		if (callback.isMultiSelect()) {
			callback.setCurrentPosition(position);
			callback.setMode(103);
			callback.setPreview(true);
		} else {
			activity = null;
			if (context instanceof MediaCheckMainActivity) {
				activity = (MediaCheckMainActivity) context;
			}
			final String selectedPath = this.items.get(position).path;
			if (callback.isPreview()) {// 预览模式
				Intent intent = new Intent(activity, MediaVPagerActivity.class);
				File file = new File(this.items.get(0).path);
				// Only the folder name of the first photo's directory is passed, e.g. "Camera" for
				// /sdcard/DCIM/Camera/a.jpg.
				intent.putExtra("Dir", file.getParentFile().getName());
				intent.putExtra("position", position);
				activity.startActivityForResult(intent, 982);
			} else {
				final int width = callback.getCropWidth();
				final int height = callback.getCropHeight();
				// Cropping is offered only for a photo whose cached bitmap has positive width and
				// height; an uncached or zero-size image shows a toast instead.
				if(callback.isCropRequired()){
					Bitmap image = BitmapCache.getInstance().getCachedBitmap(selectedPath);
					if(image!=null&&image.getWidth()>0&&image.getHeight()>0){
						YuyouMgr.go2Crop(activity, 982, 1, selectedPath, width, height);
					}else{
						Toast.makeText(activity, "图片可能已损坏！", Toast.LENGTH_SHORT).show();
					}
				}else{
					// Without cropping, the path is returned under "filePath" with result code 982
					// and the picker closes.
					Intent intent = new Intent();
					intent.putExtra("filePath", selectedPath);
					activity.setResult(982, intent);
					activity.finish();
				}
			}
		}
	}
}
