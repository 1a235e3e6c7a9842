/*
 * Previews a list of recently used album images, passed in the bundle as serialized
 * PhotoAlbumEntry objects. initData copies each entry's path and id into a PhotoAlbumInfo for the
 * gallery. The title button hands the current entry to the callback's chooseImage. The original
 * flag comes from an optional bottom checkbox that is reset on each page change.
 */
package com.cytanix.app.widgets.image.preview.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.app.widgets.image.preview.PreviewCallback;
import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;
import com.cytanix.app.widgets.image.preview.loader.DisplayCallback;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumEntry;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumInfo;
import com.cytanix.app.widgets.uri.ImageUriUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 相册预览最近使用的图片
 */
public class AlbumRecentlyPreviewModel extends AbsPicturePreviewModel {

	public static final String INTENT_ALBUM_RECENTLY_PATH_LIST_KEY = "intent_album_recently_path_list";
	public static final String INTENT_ALBUM_IS_CAN_CHOOSE_SOURCE = "intent_album_is_can_choose_source";

	private CheckBox mOriginalChb;
	/**
	 * Entries as received from the bundle, kept after initData so clickTitleRightBtn can read the
	 * entry at the same index.
	 */
	private ArrayList mImageList;
	private boolean mIsCanChooseSource;

	public AlbumRecentlyPreviewModel(Context context, Handler handler, PreviewCallback callback,
			Intent intent) {
		super(context, handler, callback, intent);
	}

	@Override
	protected void onDestory() {
		if (mImageList != null) {
			mImageList.clear();
			mImageList = null;
		}
	}

	@Override
	public void setRightBtn(ImageView btn) {
		btn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		mPicInfos = new ArrayList();
		// The list is cast without checks, so an element that is not a PhotoAlbumEntry fails here
		// with a ClassCastException.
		for (PhotoAlbumEntry entry : (ArrayList<PhotoAlbumEntry>) mImageList) {
			PhotoAlbumInfo info = new PhotoAlbumInfo();
			info.path = entry.path;
			info.id = entry.id;
			mPicInfos.add(info);
		}
	}

	@Override
	protected void parseBundleData() {
		mImageList = (ArrayList) mBundle.getSerializable(INTENT_ALBUM_RECENTLY_PATH_LIST_KEY);
		mIsCanChooseSource = mBundle.getBoolean(INTENT_ALBUM_IS_CAN_CHOOSE_SOURCE, false);
		// A missing list becomes an empty one, so initData produces no pictures instead of failing
		// on null.
		if (mImageList == null) {
			mImageList = new ArrayList();
		}
	}

	@Override
	public void clickTitleRightBtn(int pos) {

		String path = ((PhotoAlbumEntry) mImageList.get(pos)).path;

		boolean isSource = false;

		if (mOriginalChb != null) {
			// Without the bottom view, or with the box unchecked, the image is chosen as not
			// original.
			isSource = mOriginalChb.isChecked();
		}

		mCallback.chooseImage(path, ((PhotoAlbumEntry) mImageList.get(pos)).id, isSource);

	}

	public void selectDisplayImage(int pos, PhotoAlbumInfo info, GalleryItem item) {
		String path = ((PhotoAlbumInfo) mPicInfos.get(pos)).path;
		// Unlike the directory preview, the URI comes from ImageUriUtil.localUrl, and the base
		// options are used, which have no failure image.
		ImageLoader.getInstance().displayImage(ImageUriUtil.localUrl(path), item.imageView, mOptions, new DisplayCallback(pos, item));
	}

	@Override
	public void selectDisplayImage(int pos, Object itemData, GalleryItem item) {
		selectDisplayImage(pos, (PhotoAlbumInfo) itemData, item);
	}

	@Override
	public void initBottomView(LinearLayout bottomLayout) {
		if (mIsCanChooseSource) {
			View convertView = LayoutInflater.from(mContext).inflate(R.layout.include_photo_album_preview_bottom_view, null);
			mOriginalChb = (CheckBox) convertView.findViewById(R.id.photo_album_bottom_original_chb);
			mOriginalChb.setText(R.string.source_picture);
			bottomLayout.addView(convertView);
		}
	}

	@Override
	public boolean isSingleTapClose() {
		return false;
	}

	@Override
	public void updateBottomView(LinearLayout bottomLayout, int currentPosition) {
		if (mIsCanChooseSource) {
			// Each page change clears the original choice; the guard matches the one that created
			// mOriginalChb.
			mOriginalChb.setChecked(false);
			mOriginalChb.setText(R.string.source_picture);
		}
	}

}
