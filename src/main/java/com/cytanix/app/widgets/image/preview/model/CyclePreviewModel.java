/*
 * Runs the image preview for a list of ChatMediaBeam pictures. It reads the list and a person code
 * from the launching bundle and loads each page's display image. Progress broadcasts update the
 * matching page, and at 100 the raw image is loaded in its place. isQrCodeBitMap fills the shared
 * QR fields from a view's drawing cache and a background decode, and showLongDialog reads
 * mIsQrCodePic to decide whether the menu gets a scan entry. The broadcast registration made in
 * the constructor is undone in onDestory under the same activity id.
 */
package com.cytanix.app.widgets.image.preview.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultBroadTask;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.chat.bean.ChatMessageParser;
import com.cytanix.app.chat.view.dialog.ListDialog;
import com.cytanix.app.widgets.url.FeedImageUrls;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;
import com.cytanix.app.widgets.image.preview.PreviewCallback;
import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;
import com.cytanix.app.widgets.image.preview.gallery.ImageGalleryView;
import com.cytanix.app.zxing.activity.DecodeResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CyclePreviewModel extends AbsPicturePreviewModel implements IBroadcastCallback {

	public static final String INTENT_CYCLE_IMAGE_PATH_LIST_KEY = "intent_cycle_image_path_list";
	public static final String INTENT_CYCLE_IMAGE_RANK_SEND_PERSON_CODE_KEY = "intent_cycle_rank_send_person_code";

	/**
	 * QR state shared by isQrCodeBitMap, the decode task and showLongDialog; isQrCodeBitMap resets
	 * these before each check, so a menu opened before a decode finishes sees false.
	 */
	Boolean mIsQrCodePic = false;
	int mPicPosition = -1;
	DecodeResult mDecodeResult;
	Bitmap mRawBitmap;

	/**
	 * Set in parseBundleData, and 0 when the bundle lacks the key.
	 */
	private long personCode;

	PicturePreviewActivity mActivity;

	public CyclePreviewModel(Context context, Handler handler, PreviewCallback callback, Intent intent) {
		super(context, handler, callback, intent);

		// The context must be a PicturePreviewActivity or this cast throws ClassCastException; the
		// activity's unique id also keys the broadcast registration below.
		mActivity = ( (PicturePreviewActivity) context );
		// Subscribes this model to the picture progress action delivered to broadcastCallback;
		// onDestory must unregister under the same id.
		CytanixBroadCastManager.getInstance().registerBroadManager(mActivity, mActivity.getUniqueId(), this).registerBroad(BroadCastConstants.gActionPicYuBangCommand, DefaultBroadTask.class);
	}

	final void isQrCodeBitMap(int position, View view) {
		// Clearing first keeps a result from an earlier page from reaching the dialog.
		mRawBitmap = null;
		mIsQrCodePic = false;
		mDecodeResult = null;
		if (view != null) {
			// The cache must be on before getDrawingCache can return a bitmap; with no bitmap the
			// cache is switched off again and no decode starts.
			view.setDrawingCacheEnabled(true);
			mRawBitmap = view.getDrawingCache();
			if (mRawBitmap == null) {
				view.setDrawingCacheEnabled(false);
				return;
			}
			// The decode runs in the task, which gets this model; this method itself leaves
			// mIsQrCodePic false.
			new QrDecodeTask(this).execute();// 异步解析是否为二维码
		}
	}

	final void showLongDialog() {
		final List<String> menu = new ArrayList<String>();
		menu.add("发送给好友");
		menu.add("保存到手机");
		// The scan entry is inserted third only when flagged, so the cancel entry sits at index 2
		// or 3 depending on mIsQrCodePic.
		if (mIsQrCodePic) {
			menu.add("扫一扫");
		}
		menu.add("取消");

		if (null != mActivity) {
			final ListDialog dialog = new ListDialog(mActivity, 1, menu, null, false, true);
			dialog.setMenuClickListener(new ItemMenuListener(this, dialog));
			// A failure while showing the dialog is printed and swallowed rather than passed to
			// the caller.
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final void updateScreenOver(GalleryItem item, int position, ChatMediaBeam bean) {
		if (null != item) {
			item.setWaiting(true);
			item.setHintText(false, R.string.please_wait);

			// bean must be non-null here. The refresh listener is attached only for type-1 media
			// with a remote file and progress 100 or 0; progress 40, for example, takes the else
			// branch and removes it.
			if (bean.mediaType == 1 && bean.hasRemoteFile && (bean.progress == 100 || bean.progress == 0)) {
				item.setUpdateListener(true, new ImageUpdateCallback(this, position, bean));
			} else {
				item.setUpdateListener(false, null);
			}
		}
	}

	@Override
	protected void parseBundleData() {
		// Elements must be ChatMediaBeam, since broadcastCallback and selectDisplayImage cast them
		// to that type.
		mPicInfos = (ArrayList) mBundle.getSerializable(INTENT_CYCLE_IMAGE_PATH_LIST_KEY);
		this.personCode = mBundle.getLong(INTENT_CYCLE_IMAGE_RANK_SEND_PERSON_CODE_KEY, 0);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void setRightBtn(ImageView rightBtn) {
		rightBtn.setVisibility(View.GONE);
	}

	@Override
	public void clickTitleRightBtn(int position) {
	}

	@Override
	public void setOnItemLongClickListener(ImageGalleryView gallery) {
		gallery.setOnItemLongClickListener(new ItemLongClickListener(this));
	}

	@Override
	public void broadcastCallback(BroadcastAction action, Object object) {
		if (BroadCastConstants.gActionPicYuBangCommand.isCurrentAction(action)) {
			Intent data = (Intent) object;
			// The payload is an Intent holding a CytanixMap under media_pic; media of type 0 are
			// ignored.
			CytanixMap dataMap = (CytanixMap) data.getSerializableExtra("media_pic");
			ChatMediaBeam bean = ChatMessageParser.parseMedia(dataMap);
			long type = bean.mediaType;
			if (type != 0) {
				// The gallery position comes from a nested map in the payload, read as a long and
				// narrowed to int.
				CytanixMap commonMap = dataMap.getCytanixMap(-30456);
				int position = (int) commonMap.getLong(706);
				// Applies only when the position is below the list size, the stored item has the
				// same media code, and its stored type does not exceed the incoming one.
				if (mPicInfos.size() > position && ((ChatMediaBeam) mPicInfos.get(position)).mediaCode == bean.mediaCode && ((ChatMediaBeam) mPicInfos.get(position)).mediaType <= bean.mediaType) {
					ChatMediaBeam own = (ChatMediaBeam) mPicInfos.get(position);
					// Progress is written to the stored bean even when no gallery item exists for
					// this position.
					own.progress = bean.progress;
					GalleryItem item = mCallback.getGalleryItem(position);
					if (null != item) {
						// At 100 the stored type is promoted and the raw load starts; on the page
						// in view the waiting hint is shown while it loads.
						if (bean.progress == 100) {
							own.mediaType = bean.mediaType;
							showRawImagePreview(item, position, own);

							if (position == mCallback.getCurrentPosition()) {
								item.setWaiting(true);
								item.setHintText(false, R.string.please_wait);
							}
						} else {
							// Intermediate progress is drawn only on the page in view; other pages
							// keep the value in their bean.
							if (position == mCallback.getCurrentPosition()) {
								item.updateProgress(own);
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void onDestory() {
		CytanixBroadCastManager.getInstance().unregisterBroadManager(mActivity, mActivity.getUniqueId());
	}

	public void showRawImagePreview(GalleryItem item, int position, ChatMediaBeam bean) {
		if (null != item && null != item.imageView) {
			// With neither a local nor a remote copy there is nothing to load, so the item stays
			// waiting.
			if (!bean.hasLocalFile && !bean.hasRemoteFile) {// 网络和本地均没有的图片
				item.setWaiting(true);
				item.setHintText(false, R.string.please_wait);
			} else {
				ImageLoader.getInstance().displayImage(FeedImageUrls.getRawUrl(bean, position), item.imageView, new RawImageLoadListener(this, item, position, bean));
			}
		}
	}

	@Override
	public void selectDisplayImage(int position, Object object, GalleryItem item) {
		// Elements of the picture list are cast to ChatMediaBeam; any other type throws
		// ClassCastException.
		selectDisplayImage(position, (ChatMediaBeam) object, item);
	}

	public void selectDisplayImage(final int position, final ChatMediaBeam bean, GalleryItem item) {
		// Hides the overlay, then loads the display-sized image with the shared options;
		// DisplayLoadListener gets the item, position and bean.
		item.overlayView.setVisibility(View.GONE);

		ImageLoader.getInstance().displayImage(FeedImageUrls.getDisplayUrl(bean, position), item.imageView, mOptions, new DisplayLoadListener(this, item, position, bean));
	}

}
