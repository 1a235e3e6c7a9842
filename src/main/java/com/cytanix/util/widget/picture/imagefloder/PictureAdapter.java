/*
 * Base adapter for album lists. On construction it makes sure clipDir and clipRawDir exist as
 * directories, each holding a .nomedia file, and sets itself as the list's scroll listener.
 * Subclasses implement loadItem. The adapter calls it for every visible position once on first
 * display and again whenever the scroll state is anything other than a finger drag. showPicture
 * binds a cached thumbnail or a default image.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.cytanix.util.DrawableRes;
import com.cytanix.util.widget.picture.ClipPaths;
import com.cytanix.util.widget.picture.Photo;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 相册Adapter
 */
public abstract class PictureAdapter extends ArrayAdapter implements AbsListView.OnScrollListener {

	protected ThumbnailSource loader;
	public AbsListView listView;
	
	public int firstVisible;
	private int visibleCount;
	public boolean firstScroll = true;
	protected Context context;

	public PictureAdapter(Context context, List list, AbsListView listView, ThumbnailSource loader) {
		super(context, 0, list);
		this.context = context;
		this.loader = loader;
		
		// .nomedia文件
		File mediaFile = new File(ClipPaths.clipDir + ".nomedia");
		File file = new File(ClipPaths.clipDir);
		// A plain file at the directory path is deleted and replaced by a directory; if nothing
		// exists, the delete does nothing.
		if (!file.isDirectory()) {
			file.delete();
			file.mkdirs();
		}
		if (!mediaFile.exists()) {
			try {
				mediaFile.createNewFile();
			} catch (IOException e) {
				// Failure is only logged; the adapter is still built.
				e.printStackTrace();
			}
		}
		mediaFile = new File(ClipPaths.clipRawDir + ".nomedia");
		file = new File(ClipPaths.clipRawDir);
		if (!file.isDirectory()) {
			file.delete();
			file.mkdirs();
		}
		if (!mediaFile.exists()) {
			try {
				mediaFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		this.listView = listView;
		// This replaces any scroll listener the list already had.
		listView.setOnScrollListener(this);
	}
	
	private void loadRange(int first, int count) {
		// The end is exclusive: first 3 with count 5 loads positions 3 through 7.
		int loadCount = first + count;
		for (int i = first; i < loadCount; i++) {
			loadItem(i);
		}
	}

	public abstract void loadItem(int position);
	
	protected static void showPicture(Photo photo, ImageView view) {
		// 若第一次加载，缓存还未存入
		if (photo.thumbnail == null) {
			// The instance is discarded; getCachedBitmap is static.
			BitmapCache.getInstance();
			photo.thumbnail = BitmapCache.getCachedBitmap(photo.path);
		}
		// 有缓存
		if (photo.thumbnail != null) {
			view.setImageBitmap(photo.thumbnail);
		} else {
			view.setImageResource(DrawableRes.defaultPicture);// 默认图片
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisible = firstVisibleItem;
		this.visibleCount = visibleItemCount;

		// 首次载入
		if (firstScroll && visibleItemCount > 0) {
			// 对首次载入item进行显示。
			loadRange(firstVisibleItem, visibleItemCount);
			firstScroll = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Both idle and fling trigger loading, using the range from the latest onScroll.
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			loadRange(this.firstVisible, this.visibleCount);
		}
	}
}
