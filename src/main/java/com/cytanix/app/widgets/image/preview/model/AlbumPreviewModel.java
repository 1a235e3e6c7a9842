/*
 * Previews every image of one album directory. The directory id and a choose-original flag come
 * from the bundle. initData queries the images newest first and copies each path and id into a
 * PhotoAlbumInfo for the gallery. The title button passes the current image to the callback's
 * chooseImage. When the flag is set, a bottom checkbox decides whether the original is requested,
 * and it is unchecked again on each page change.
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
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumQuery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 相册目录图片预览
 *
 */
public class AlbumPreviewModel extends AbsPicturePreviewModel {

	public static final String INTENT_ALBUM_DIR_ID_KEY = "intent_album_dir_id_key";
	public static final String INTENT_ALBUM_IS_CAN_CHOOSE_SOURCE = "intent_album_is_can_choose_source";
	private String mDirId;
	/**
	 * Raw query result kept beside mPicInfos; initData builds both in the same order, so one index
	 * addresses the same image in each.
	 */
	private ArrayList mImageInfos;
	private DisplayImageOptions mAlbumOptions;
	private CheckBox mOriginalChb;
	private boolean mIsCanChooseSource;

	public AlbumPreviewModel(Context context, Handler handler, PreviewCallback callback, Intent intent) {
		super(context, handler, callback, intent);
		mAlbumOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_image_loading)
				.showImageOnFail(R.drawable.ic_image_load_failure)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	@Override
	protected void parseBundleData() {
		mDirId = mBundle.getString(INTENT_ALBUM_DIR_ID_KEY);
		mIsCanChooseSource = mBundle.getBoolean(INTENT_ALBUM_IS_CAN_CHOOSE_SOURCE, false);
	}

	@Override
	protected void initData() {
		// Sorted by modification date, newest first, so index 0 is the most recently changed
		// image.
		mImageInfos = PhotoAlbumQuery.loadImages(mContext,
				mDirId, "date_modified desc");
		mPicInfos = new ArrayList();
		PhotoAlbumInfo info;
		for (int i = 0; i < mImageInfos.size(); i++) {
			info = new PhotoAlbumInfo();
			info.path = ((PhotoAlbumEntry) mImageInfos.get(i)).path;
			info.id = ((PhotoAlbumEntry) mImageInfos.get(i)).id;
			mPicInfos.add(info);
		}
	}

	@Override
	protected void onDestory() {
		if (mImageInfos != null) {
			mImageInfos.clear();
			mImageInfos = null;
		}
	}

	@Override
	public void setRightBtn(ImageView btn) {
		btn.setVisibility(View.VISIBLE);
	}

	@Override
	public void clickTitleRightBtn(int pos) {

		String path = ((PhotoAlbumEntry) mImageInfos.get(pos)).path;

		boolean isSource = false;

		// The checkbox exists only after initBottomView inflated it with the flag set; otherwise
		// isSource stays false.
		if (mOriginalChb != null) {
			isSource = mOriginalChb.isChecked();
		}

		mCallback.chooseImage(path, ((PhotoAlbumEntry) mImageInfos.get(pos)).id, isSource);

	}

	public void selectDisplayImage(int pos, PhotoAlbumInfo info, GalleryItem item) {
		String path = ((PhotoAlbumInfo) mPicInfos.get(pos)).path;
		ImageLoader.getInstance().displayImage("file:///" + path, item.imageView, mAlbumOptions,
				new DisplayCallback(pos, item));
	}

	@Override
	public void selectDisplayImage(int pos, Object itemData, GalleryItem item) {
		selectDisplayImage(pos, (PhotoAlbumInfo) itemData, item);
	}

	@Override
	public void initBottomView(LinearLayout bottomLayout) {
		if (mIsCanChooseSource) {
			// Inflated without a parent, so layout params from the XML root are not applied when
			// the view is added to bottomLayout.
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
			// Clears the choice on every page change; mOriginalChb is set here because the same
			// flag guarded its creation in initBottomView.
			mOriginalChb.setChecked(false);
			mOriginalChb.setText(R.string.source_picture);
		}
	}

}
