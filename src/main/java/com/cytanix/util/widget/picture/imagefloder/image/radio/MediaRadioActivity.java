/*
 * Hosts the single-pick photo grid. onCreate reads the preview mode, binds the views and starts
 * LoadAlbumsTask. That task, AlbumSelectListener and ImageGridAdapter all work directly on this
 * activity's package-visible fields. The title bar toggles a folder popup, and results from the
 * pager or crop screens are passed back to the caller before the activity finishes. onDestroy
 * clears the lists, cancels thumbnail loads, shuts down the shared BitmapCache and cancels the
 * load task.
 */
package com.cytanix.util.widget.picture.imagefloder.image.radio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.widget.picture.Photo;
import com.cytanix.util.widget.picture.PhotoAlbum;
import com.cytanix.util.widget.picture.imagefloder.BitmapCache;
import com.cytanix.util.widget.picture.imagefloder.FolderPopup;
import com.cytanix.util.widget.picture.imagefloder.ImageFolderAdapter;
import com.cytanix.util.widget.picture.imagefloder.MediaStoreThumbnailSource;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;

public class MediaRadioActivity extends BaseActivity{
	
	// 预览类型：为 100 时点击图片进入大图浏览
	int previewType;
	
	MediaStoreThumbnailSource imageLoader;
	
	/**
	 * ImageGridAdapter is built on this same list instance, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	ArrayList<Photo> images;
	ArrayList<PhotoAlbum> albums;
	
	ImageGridAdapter adapter;
	ImageFolderAdapter albumPicker;
	private LoadAlbumsTask loadTask;
	
	PopupWindow albumPopup;
	
	GridView gridView;
	
	TextView titleView;
	ImageView arrowView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Results count only when data is non-null. Code 98 is forwarded as 982 with an empty
			// intent, while 982 and 984 are forwarded with their own data.
			if (resultCode == 98) {
				setResult(982, new Intent());
				finish();
			}
			if (resultCode == 982) {
				setResult(982, data);
				finish();
			}
			if (resultCode == 984) {
				setResult(984, data);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.m) {
			setResult(983, new Intent());
			finish();
		} else if(v.getId() == ViewIds.r){
			setResult(983, new Intent());
			finish();
		}else if(v.getId() == ViewIds.s) {
			// Closing the popup resets the arrow icon and the folder adapter state. Opening builds
			// a fresh FolderPopup from the current albums and shows it below the title.
			if(albumPopup != null && albumPopup.isShowing()){
				albumPopup.dismiss();
				albumPopup = null;
				arrowView.setImageResource(DrawableRes.bj);
				if(albumPicker != null) {
					ImageFolderAdapter.init();
					albumPicker = null;
				}
			}else{
				arrowView.setImageResource(DrawableRes.bk);
				FolderPopup popup = new FolderPopup(this, albums, new AlbumSelectListener(this), imageLoader);
				albumPopup = popup.getPopupWindow();
				albumPicker = popup.getAdapter();
				albumPopup.showAsDropDown(titleView);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds2.az);
		
		previewType = getIntent().getIntExtra("previewType", 0);
		
		gridView = (GridView) findViewById(ViewIds.cb);
		titleView = (TextView) findViewById(ViewIds.t);
		arrowView = (ImageView) findViewById(ViewIds.n);
		titleView.setText("照片");
		findViewById(ViewIds.r).setOnClickListener(this);
		findViewById(ViewIds.s).setOnClickListener(this);
		
		imageLoader = new MediaStoreThumbnailSource(this);
		images = new ArrayList<Photo>();
		albums = new ArrayList<PhotoAlbum>();
		loadTask = new LoadAlbumsTask(this);
		loadTask.execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(albums != null){
			albums.clear();
			albums = null;
		}
		if(images != null){
			images.clear();
			images = null;
		}
		if(albumPicker != null){
			ImageFolderAdapter.init();
			BitmapCache.getInstance().shutdown();
			albumPicker.clear();
			albumPicker = null;
		}
		if(adapter != null){
			ImageGridAdapter.clearImageCache();
			BitmapCache.getInstance().shutdown();
			adapter.clear();
			adapter = null;
		}
		if(loadTask != null){
			loadTask.cancel(true);
		}
	}
}
