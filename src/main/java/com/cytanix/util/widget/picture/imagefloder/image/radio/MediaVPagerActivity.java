/*
 * Shows one folder's photos in a swipeable full-screen pager opened from the grid. onCreate reads
 * the start index and folder name, then starts LoadPhotosTask, which fills images, photos and the
 * counter. Each selected page is drawn from its file path through Universal Image Loader.
 * Confirming returns the current photo's path with result 982, which MediaRadioActivity forwards
 * to its own caller.
 */
package com.cytanix.util.widget.picture.imagefloder.image.radio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.camera.ChatMediaItem;
import com.cytanix.util.widget.picture.Photo;
import com.cytanix.util.widget.picture.imagefloder.image.check.CheckImageLoadListener;
import com.cytanix.util.widget.picture.imagefloder.image.check.PageChangeListener;
import com.cytanix.util.widget.picture.imagefloder.image.check.PhotoAlbumLayer;
import com.cytanix.util.widget.utils.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class MediaVPagerActivity extends BaseActivity implements PageChangeListener {

	String dirName = null;

	PhotoAlbumLayer pager;
	TextView pageIndicator;
	ArrayList<Photo> images;

	ArrayList<ChatMediaItem> photos;
	int startPosition;
	private DisplayImageOptions displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Images are cached in memory and decoded with an integer sample size (IN_SAMPLE_INT).
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
		setContentView(LayoutIds2.aI);

		pageIndicator = (TextView) findViewById(ViewIds.t);
		pager = (PhotoAlbumLayer) findViewById(ViewIds.ei);

		startPosition = getIntent().getIntExtra("position", 0);
		dirName = getIntent().getStringExtra("Dir");

		new LoadPhotosTask(this).execute();

		findViewById(ViewIds.m).setOnClickListener(this);
		findViewById(ViewIds.q).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Clears both the disk and memory caches of the global ImageLoader, which also affects
		// every other screen using it.
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}

	@Override
	public final void onPageSelected(int position) {
		showPage(position);
	}
	
	@Override
	public final void showPage(int position) {
		// Pages with no wrapper yet are skipped. The counter is taken from the pager's current
		// item, not from the passed position.
		if (pager.getWrapper(position) != null)
			ImageLoader.getInstance().displayImage("file:///" + photos.get(position).path, pager.getWrapper(position).imageView, displayOptions, new CheckImageLoadListener(photos.get(position), pager.getWrapper(position)));
		pageIndicator.setText(pager.getCurrentItem() + 1 + "/" + images.size());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == ViewIds.m){
			finish();
		}else if(v.getId() == ViewIds.q){
			// Ignores the tap if LoadPhotosTask has not filled images yet.
			if (images == null || images.isEmpty())
				return;
			int currentPosition = pager.getCurrentItem();
			String path = images.get(currentPosition).path;
			Intent intent = new Intent();
			intent.putExtra("filePath", path);
			setResult(982, intent);
			finish();
		}
	}
}
