/*
 * Pages through photo paths for the picker activity, which it reaches only through
 * PhotoCheckCallback. When its view is built it makes the page list from the host's shared album
 * photos: only the picked ones when the host mode is 104, otherwise all of them, and it opens at
 * the host's current position. Each page change loads the full image, reports the position to the
 * host and updates the title counter. Removing a photo drops it from the picks, the strip and the
 * pager, and hands control back to the grid once nothing is picked.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.util.ViewIds;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.chat.camera.ChatMediaItem;
import com.cytanix.util.widget.picture.ClipPaths;
import com.cytanix.util.widget.picture.Photo;
import com.cytanix.util.widget.picture.PhotoAlbumInfo;
import com.cytanix.util.widget.picture.imagefloder.PictureResolver;
import com.cytanix.util.widget.utils.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Map;

public class MediaCheckPagerFragment extends BaseFragment implements PageChangeListener {
	
	DisplayImageOptions displayOptions;
	
	private PhotoCheckCallback host;
	
	public int thumbSize;
	
	private int startPosition;

	PhotoAlbumLayer pagerLayout;
	
	public ArrayList<ChatMediaItem> photos;
	
	private ArrayList<Photo> photoItems;
	
	private final String logTag = "MediaMorePagerFragment";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement PhotoCheckCallback; start page, thumbnail size and photo list
		// are read again at each attach.
		host = (PhotoCheckCallback) activity;
		startPosition = host.getMaxCount();
		thumbSize = host.getSelectedCount();
		photoItems = host.getPhotos();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory().imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		View view = inflater.inflate(LayoutIds2.fragment_media_check_pager, null);
		pagerLayout = (PhotoAlbumLayer) view.findViewById(ViewIds.layer_photo_album);
		host.setCheckable(true);
		photos = new ArrayList<ChatMediaItem>();
		// Picks are kept in album order: with picks A and C out of A, B, C the list is A, C. Picks
		// from other albums are not in photoItems, so they are not paged.
		if (host.getMinCount() == 104) {
			for (int i = 0; i < photoItems.size(); i++) {
				if (host.getSelectedPaths().containsKey(photoItems.get(i).path)) {
					ChatMediaItem chatMediaItem = new ChatMediaItem();
					chatMediaItem.isLocal = true;
					chatMediaItem.path = photoItems.get(i).path;
					photos.add(chatMediaItem);
				}
			}
		} else {
			for (int i = 0; i < photoItems.size(); i++) {
				ChatMediaItem chatMediaItem = new ChatMediaItem();
				chatMediaItem.isLocal = true;
				chatMediaItem.path = photoItems.get(i).path;
				photos.add(chatMediaItem);
			}
		}
		host.notifySelectionChanged();
		pagerLayout.setDataSource(this, photos);
		pagerLayout.loadAtPosition(true, startPosition);
		return view;
	}
	
	@Override
	public void onDestroyView() {
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroyView();
	}
	
	private void loadFullImage(String path, int index) {
		// The full image is resolved into the raw clip folder and handed to the page at index
		// through PathDisplayCallback.
		new PictureResolver(path, ClipPaths.clipRawDir + "cytanix", new PathDisplayCallback(this, index)).start();
	}
	
	public final void submitSelection() {
		ArrayList<PhotoAlbumInfo> list = new ArrayList<PhotoAlbumInfo>();
		// Copies every pick, in map order, into a new list that becomes the activity's result.
		for (Map.Entry<String, PhotoAlbumInfo> element : host.getSelectedPaths().entrySet()) {
			list.add(element.getValue());
		}
		host.setAlbums(list);
	}
	
	@Override
	public final void onPageSelected(int position) {
		showPage(position);
	}
	
	@Override
	public final void showPage(int position) {
		// Only a page whose wrapper exists loads a full image.
		if (pagerLayout.getWrapper(position) != null) {
			loadFullImage(photos.get(position).path, position);
		}
		host.setCurrentPosition(position);
		host.setItemsAndPosition(photos, position);
		// The title shows the 1-based page over the list size, e.g. 2/5.
		host.setCropPath(pagerLayout.getCurrentItem() + 1 + "/" + photos.size());
	}
	
	public final void onPhotoRemoved(String path) {
		host.deselectPath(path);
		// Each page with this path is taken out of both the pager and the list, which keeps their
		// indexes aligned.
		for (int i = 0; i < photos.size(); i++) {
			if (photos.get(i).path.equals(path)) {
				host.setTitlePath(path);
				pagerLayout.removeItem(i);
				photos.remove(i);
			}
		}
		if (host.getCurrentMode() == 0) {//所有图片都被删除,则需要返回选择页
			host.setPreview(false);
		} else {
			int currentItem = pagerLayout.getCurrentItem();
			if (pagerLayout.getWrapper(currentItem) != null) {
				loadFullImage(photos.get(currentItem).path, currentItem);
			}
			// The total is the size of the preview list.
			host.setCropPath(pagerLayout.getCurrentItem() + 1 + "/" + photos.size());
		}
		host.notifySelectionChanged();
	}
	
	public final void removeCurrentPhoto() {
		// Deselecting first means the pick count checked below already leaves this photo out.
		int currentIndex = pagerLayout.getCurrentItem();
		host.deselectPath(photos.get(currentIndex).path);
		host.setTitlePath(photos.get(currentIndex).path);
		pagerLayout.removeItem(currentIndex);
		photos.remove(currentIndex);
		if (host.getCurrentMode() == 0) {//所有图片都被删除,则需要返回选择页
			host.setPreview(false);
		} else {
			int currentItem = pagerLayout.getCurrentItem();
			if (pagerLayout.getWrapper(currentItem) != null) {
				loadFullImage(photos.get(currentItem).path, currentItem);
			}
			host.setCropPath(pagerLayout.getCurrentItem() + 1 + "/" + photos.size());
		}
		host.notifySelectionChanged();
	}
	
}
