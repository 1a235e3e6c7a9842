/*
 * Backs the single-pick photo grid. Each cell's ImageView is tagged with its photo's path.
 * loadItem either paints a bitmap from the shared BitmapCache or starts a ThumbnailRequest, and
 * its ThumbnailCallback later finds the cell by that tag. A tap opens the full-screen pager in
 * pick mode 100; otherwise it returns or crops the photo according to the launching intent, always
 * with request or result code 982.
 */
package com.cytanix.util.widget.picture.imagefloder.image.radio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.widget.picture.ClipPaths;
import com.cytanix.util.widget.picture.Photo;
import com.cytanix.util.widget.picture.imagefloder.BitmapCache;
import com.cytanix.util.widget.picture.imagefloder.PictureAdapter;
import com.cytanix.util.widget.picture.imagefloder.ThumbnailRequest;
import com.cytanix.util.widget.picture.imagefloder.ThumbnailSource;
import com.cytanix.util.widget.picture.imagefloder.image.check.MediaCheckMainActivity;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.YuyouMgr;

import java.io.File;
import java.util.ArrayList;

public final class ImageGridAdapter extends PictureAdapter implements
		AdapterView.OnItemClickListener {

	private Context context;
	private ArrayList<Photo> images;
	private int pickMode;

	public ImageGridAdapter(Context context, int type, ArrayList<Photo> images, GridView gridView, ThumbnailSource loader) {
		super(context, images, gridView, loader);
		this.pickMode = type;
		this.images = images;
		this.context = context;
		firstScroll = true;
	}

	/**
	 * Cancels every pending load on the process-wide BitmapCache singleton, so it affects all
	 * adapters sharing that cache, not just this one.
	 */
	public static void clearImageCache() {
		BitmapCache.getInstance().cancelAll();
	}

	@Override
	public final void loadItem(int position) {
		Photo item = images.get(position);
		Bitmap bitmap = BitmapCache.getInstance().getCachedBitmap(item.path);
		// Finding the view by path tag means a recycled cell now bound to another photo is not
		// matched, so a bitmap never lands in the wrong cell.
		ImageView imageView = (ImageView) listView.findViewWithTag(item.path);
		if (bitmap == null) {
			if (imageView == null) {
				return;
			}
			int requestType = imageView.getRight();
			ThumbnailRequest request = new ThumbnailRequest(requestType, item,
					ClipPaths.clipDir + "cytanix", loader, new ThumbnailCallback(this, item));
			request.start();
		} else {
			if (imageView != null && bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		Photo item = (Photo) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(LayoutIds2.aB, null);
			holder = new ViewHolder(this);
			holder.thumbnail = ( ImageView ) convertView.findViewById(ViewIds.cC);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The tag must be set before showPicture, because loadItem and ThumbnailCallback locate
		// this view by it; it overwrites the tag a recycled view carried.
		holder.thumbnail.setTag(item.path);
		showPicture(item, holder.thumbnail);

		return convertView;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		BaseActivity baseActivity = null;
		// Only the two picker activities are recognised; for any other context baseActivity stays
		// null.
		if (this.context instanceof MediaRadioActivity) {
			baseActivity = (MediaRadioActivity) this.context;
		} else if (this.context instanceof MediaCheckMainActivity) {
			baseActivity = (MediaCheckMainActivity) this.context;
		}
		
		String path = images.get(position).path;
		
		if (pickMode == 100) {
			Intent intent = new Intent(baseActivity, MediaVPagerActivity.class);
			// The pager gets the folder name of the first photo's parent directory and the tapped
			// index, and reloads that folder's photos itself.
			intent.putExtra("Dir", new File(this.images.get(0).path).getParentFile().getName());
			intent.putExtra("position", position);
			baseActivity.startActivityForResult(intent, 982);
		} else {
			
			// The crop size defaults to 500 by 500 when the caller passes no extras.
			int width = baseActivity.getIntent().getIntExtra("bitmapWidth", 500);
			int height = baseActivity.getIntent().getIntExtra("bitmapHeight", 500);
			
			int clipMode = baseActivity.getIntent().getIntExtra("ISCLIP", 0);
			
			// ISCLIP 为 2 时直接返回原图路径，否则进入裁剪
			if(clipMode == 2){
				Intent intent = new Intent();
				intent.putExtra("filePath", path);
				baseActivity.setResult(982, intent);
				baseActivity.finish();
			}else{
				// Cropping starts only if the cache already holds a bitmap for this path with
				// positive width and height. Otherwise, including when the thumbnail has not
				// loaded yet, a toast warns that the image may be damaged.
				Bitmap cachedBitmap = BitmapCache.getInstance().getCachedBitmap(path);
				if (cachedBitmap != null && cachedBitmap.getWidth() > 0 && cachedBitmap.getHeight() > 0) {
					YuyouMgr.go2Crop(baseActivity, 982, 1, path, width, height);
				}else{
					Toast.makeText(baseActivity, "图片可能已损坏！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
