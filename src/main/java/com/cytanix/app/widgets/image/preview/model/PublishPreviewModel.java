/*
 * Previews pictures chosen for publishing, read from the bundle as a list of PhotoAlbumItem
 * entries and each loaded from a local file. The title button shows a delete icon that removes the
 * current page through the base class. On back the remaining list is returned to the caller as the
 * activity result.
 */
package com.cytanix.app.widgets.image.preview.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.image.preview.PreviewCallback;
import com.cytanix.app.widgets.image.preview.loader.DisplayCallback;
import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PublishPreviewModel extends AbsPicturePreviewModel {
	
    public static final String INTENT_PUBLISH_PREVIEW_PATH_LIST_KEY = "intent_publish_preview_path_list";

	public PublishPreviewModel(Context context, Handler handler, PreviewCallback callback, Intent intent) {
		super(context, handler, callback, intent);
	}

	@Override
	public void doHandleBack() {
		// The possibly shortened list goes back under the key it arrived with, so the caller reads
		// it as it wrote it.
		Intent intent = new Intent();
		intent.putExtra(INTENT_PUBLISH_PREVIEW_PATH_LIST_KEY, mPicInfos);
		this.mCallback.finishWithResult(intent);
	}

	@Override
	protected void parseBundleData() {
		this.mPicInfos = (ArrayList) this.mBundle.getSerializable(INTENT_PUBLISH_PREVIEW_PATH_LIST_KEY);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void setRightBtn(ImageView rightBtn) {
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setImageResource(R.drawable.ic_titlebar_del);
	}

	@Override
	public void clickTitleRightBtn(int position) {
		// Deletes the page at this position through the base class's removeItemByPos.
		removeItemByPos(position);
	}

	@Override
	protected void onDestory() {
	}
	
	@Override
    public void selectDisplayImage(int position, Object object, GalleryItem item) {
	    // Each element must be a PhotoAlbumItem, or the cast throws ClassCastException.
	    selectDisplayImage(position, (PhotoAlbumItem)object, item);
    }
	
	public void selectDisplayImage(int position, PhotoAlbumItem photoAlbumItem, GalleryItem item) {
		String filePath = "";
		if (!TextUtils.isEmpty(photoAlbumItem.screen)) {
			filePath = photoAlbumItem.screen;
		} else if (!TextUtils.isEmpty(photoAlbumItem.thumbnail)) {
			filePath = photoAlbumItem.thumbnail;
		} else if (!TextUtils.isEmpty(photoAlbumItem.path)) {
			filePath = photoAlbumItem.path;
		}
		
		ImageLoader.getInstance().displayImage("file://" + filePath, item.imageView, mOptions, new DisplayCallback(position, item));
	}

}
