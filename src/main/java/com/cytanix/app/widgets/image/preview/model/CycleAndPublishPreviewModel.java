/*
 * Previews a list of pictures, each either a ChatMediaBeam loaded from a feed URL or a local
 * PhotoAlbumItem. The title button becomes a delete icon that removes the current picture. Going
 * back returns the remaining list in the result intent under the key it arrived with. The model
 * registers for a broadcast under the activity's unique id on creation and unregisters in
 * onDestory, but its callback ignores every broadcast.
 */
package com.cytanix.app.widgets.image.preview.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultBroadTask;

import com.cytanix.app.R;
import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;
import com.cytanix.app.widgets.image.preview.PreviewCallback;
import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;
import com.cytanix.app.widgets.image.preview.loader.DisplayCallback;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;
import com.cytanix.app.widgets.url.FeedImageUrls;
import com.cytanix.app.zxing.activity.DecodeResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 朋友圈发布预览，支持单张和多张预览
 *
 */
public class CycleAndPublishPreviewModel extends AbsPicturePreviewModel implements IBroadcastCallback {
	
	/**
	 * The same key serves the incoming bundle list and the result extra, so the caller reads the
	 * edited list back where it stored it.
	 */
	public static final String INTENT_PUBLISH_PREVIEW_PATH_LIST_KEY = "intent_publish_preview_path_list";
	private PicturePreviewActivity mActivity;
	private Bitmap mRawBitmap;
	private DecodeResult mDecodeResult;
	private Boolean mIsQrCodePic = false;
	private int mPicPosition = -1;
	private long personCode;
	
	public CycleAndPublishPreviewModel(Context context, Handler handler, PreviewCallback callback, Intent intent) {
		super(context, handler, callback, intent);
		
		mActivity = (PicturePreviewActivity) context;
		
		CytanixBroadCastManager.getInstance().registerBroadManager(mActivity, mActivity.getUniqueId(), this)
				.registerBroad(BroadCastConstants.gActionPicYuBangCommand, DefaultBroadTask.class);
	}

	@Override
	protected void parseBundleData() {
		mPicInfos = (ArrayList) mBundle.getSerializable(INTENT_PUBLISH_PREVIEW_PATH_LIST_KEY);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void setRightBtn(ImageView btn) {
		btn.setVisibility(View.VISIBLE);
		btn.setImageResource(R.drawable.ic_titlebar_del);
	}

	@Override
	public void clickTitleRightBtn(int pos) {
		// Deleting the last picture makes removeItemByPos call doHandleBack, which then returns an
		// empty list.
		removeItemByPos(pos);
	}

	@Override
	public void doHandleBack() {
		Intent intent = new Intent();
		// The list is returned after all deletions, even when nothing was removed.
		intent.putExtra(INTENT_PUBLISH_PREVIEW_PATH_LIST_KEY, mPicInfos);
		mCallback.finish(intent);
	}

	@Override
	protected void onDestory() {
		// Uses the same unique id as the registration in the constructor.
		CytanixBroadCastManager.getInstance().unregisterBroadManager(mActivity, mActivity.getUniqueId());
	}

	@Override
	public void selectDisplayImage(int pos, Object itemData, GalleryItem item) {
		String path = "";
		// Any entry that is not a ChatMediaBeam is treated as a PhotoAlbumItem, so other types
		// fail the cast.
		if(itemData instanceof ChatMediaBeam) {
			item.hintView.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(FeedImageUrls.getDisplayUrl((ChatMediaBeam) itemData, pos), item.imageView, mOptions,
					new PublishLoadListener(this, item, pos, itemData));
		} else {
			PhotoAlbumItem info = ((PhotoAlbumItem) itemData);
			if (!TextUtils.isEmpty(info.screen)) {
				path = info.screen;
			} else if (!TextUtils.isEmpty(info.thumbnail)) {
				path = info.thumbnail;
			} else if (!TextUtils.isEmpty(info.path)) {
				path = info.path;
			}
			ImageLoader.getInstance().displayImage("file://" + path, item.imageView, mOptions, new DisplayCallback(pos, item));
		}
	}

	@Override
	public void broadcastCallback(BroadcastAction action, Object data) {
	}
	
	public void showRawImagePreview(final GalleryItem item, final int pos, final ChatMediaBeam beam) {
 		
 		if (item == null || item.imageView == null) {
			return;
		}
 		
 		// With neither a local nor a remote file, the item ends with setLoading(false, please_wait).
 		if (beam.hasLocalFile || beam.hasRemoteFile ) {
			// No display options are passed, so the loader's defaults apply rather than mOptions.
			ImageLoader.getInstance().displayImage(FeedImageUrls.getRawUrl(beam, pos), item.imageView, new PublishRawLoadListener(this,item, pos, beam));
		} else{
			item.setLoading(true);
			item.setLoading(false, R.string.please_wait);
		}
 	}
	
	final void updateScreenOver(final GalleryItem item, int pos, ChatMediaBeam beam) {
        if (item != null) {
        	// The page is always put in the please-wait state before the QR check is switched on
        	// or off.
        	item.setLoading(true);
			item.setLoading(false, R.string.please_wait);
			// Same rule as in CyclePreviewModel: mediaType 1, a remote file, and progress 0 or 100.
			if (beam.mediaType == 1 && beam.hasRemoteFile && (beam.progress == 100 || beam.progress == 0)) {
				item.setQrCheck(true, new PublishScreenOverListener(this, pos, beam));
			} else {
				item.setQrCheck(false, null);
			}
		}
	}
}
