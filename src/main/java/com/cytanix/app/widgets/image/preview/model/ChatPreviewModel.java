/*
 * Previews the images of a chat message list. mPicInfos arrives ready in the bundle, so initData
 * has nothing to do and the title button stays hidden. On creation the model registers for picture
 * broadcasts under the activity's unique id, and it unregisters in onDestory. Each broadcast
 * carries a media item's new progress and status, which is applied to the matching list entry and
 * its page. A long press opens a list dialog that offers a scan entry only while mIsQrCodePic is
 * true; isQrCodeBitMap resets that flag and starts a QrDecodeTask on the view's drawing cache.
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
import com.cytanix.app.chat.entity.ChatFileInfo;
import com.cytanix.app.chat.entity.ChatMediaBeam;
import com.cytanix.app.chat.entity.ChatMessageParser;
import com.cytanix.app.chat.view.dialog.ListDialog;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;
import com.cytanix.app.widgets.image.preview.PreviewCallback;
import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;
import com.cytanix.app.widgets.image.preview.gallery.ImageGalleryView;
import com.cytanix.app.widgets.uri.ImageUriUtil;
import com.cytanix.app.zxing.activity.DecodeResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 即时消息图片
 *
 */
public class ChatPreviewModel extends AbsPicturePreviewModel implements IBroadcastCallback {
	
	private final String TAG = "ChatPreviewModel";
	
	PicturePreviewActivity mActivity;
	Boolean mIsQrCodePic = false;
	DecodeResult mDecodeResult;
	int mPicPosition = -1;
	Bitmap mRawBitmap;
	ListDialog mDialog;
	
	public ChatPreviewModel(Context context, Handler handler, PreviewCallback callback, Intent intent) {
		super(context, handler, callback, intent);
		
		// The context must be a PicturePreviewActivity; any other context fails this cast.
		mActivity = (PicturePreviewActivity) context;
		
		// Registration is keyed by the activity's unique id, and onDestory unregisters with the
		// same id.
		CytanixBroadCastManager.getInstance().registerBroadManager(mActivity, mActivity.getUniqueId(), this)
				.registerBroad(BroadCastConstants.gActionPicCommand, DefaultBroadTask.class);
		
	}

	@Override
	protected void parseBundleData() {
		mPicInfos = (ArrayList) mBundle.getSerializable("chat_msg_data");
	}

	@Override
	protected void initData() {

	}

	@Override
	public void setRightBtn(ImageView btn) {
		btn.setVisibility(View.GONE);
	}

	@Override
	public void clickTitleRightBtn(int pos) {
		mCallback.selectItem(0);
	}

	public void selectDisplayImage(int pos, ChatFileInfo info, GalleryItem item) {
		
		item.hintView.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage(ImageUriUtil.chatFileUrl(info, pos), item.imageView, mOptions,
				new ChatLoadListener(this, item, pos, info));
		
	}

	@Override
	public void selectDisplayImage(int pos, Object itemData, GalleryItem item) {
		selectDisplayImage(pos, (ChatFileInfo) itemData, item);
	}

	@Override
	protected void onDestory() {
		if (mDialog != null) {
			if(mDialog.isShowing())
				mDialog.dismiss();
			mDialog = null;
		}
		
		CytanixBroadCastManager.getInstance().unregisterBroadManager(mActivity, mActivity.getUniqueId());
	}
	
	@Override
	public void setOnItemLongClickListener(ImageGalleryView gallery) {
		gallery.setOnItemLongClickListener(new ItemLongClickListener(this));
	}
	
     final void showLongDialog() {
		
		ArrayList<String> items = new ArrayList<String>();
		items.add("发送给好友");
		items.add("保存到手机");
		// The scan option depends on the flag left by the latest isQrCodeBitMap call.
		if(mIsQrCodePic)
			items.add("扫一扫");
		items.add("取消");
		
		// Only one dialog is kept: a showing one is dismissed before mDialog is replaced.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		
		if (mActivity != null) {
			mDialog = new ListDialog(mActivity,1,items,null,false,true);
			mDialog.setItemClickListener(new DialogItemListener(this));
			// Exceptions from show are printed and swallowed, which leaves mDialog set but not
			// showing.
			try {
				mDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	final void isQrCodeBitMap(final int pos, View view) {

		// State from the previous image is cleared first, so a failed capture leaves the QR flag
		// false.
		mRawBitmap = null;
		mIsQrCodePic = false;
		mDecodeResult = null;
		if (view != null) {
			view.setDrawingCacheEnabled(true);
			mRawBitmap = view.getDrawingCache();
			// No drawing cache means there is no bitmap to decode, so caching is switched back off
			// and no task starts.
			if (mRawBitmap == null) {
				view.setDrawingCacheEnabled(false);
				return;
			}
			new QrDecodeTask(this).execute();
		}
	}
     
 	public void showRawImagePreview(final GalleryItem item, final int pos, final ChatMediaBeam beam) {
 		
 		if (item == null || item.imageView == null) {
			return;
		}
 		
 		// With neither a raw nor a thumbnail file, the page just ends in the please-wait state.
 		// The loader call passes no options, so its defaults apply.
 		if (beam.hasRaw || beam.hasThumb ) {
			ImageLoader.getInstance().displayImage(ImageUriUtil.rawMediaUrl(beam, pos), item.imageView, new ChatRawLoadListener(this,item, pos, beam));
		} else{
			item.setLoading(true);
			item.setLoading(false, R.string.please_wait);
		}
 	}

    final void updateScreenOver(final GalleryItem item, int pos, ChatMediaBeam beam) {
         if (item != null) {
         	item.setLoading(true);
 			item.setLoading(false, R.string.please_wait);
 			// QR checking is offered only for status 1 with a thumbnail and progress of exactly 0
 			// or 100; any value in between turns it off.
 			if (beam.status == 1 && beam.hasThumb && (beam.progress == 100 || beam.progress == 0)) {
 				item.setQrCheck(true, new ChatScreenOverListener(this,pos, beam));
 			} else {
 				item.setQrCheck(false, null);
 			}
 		}
 	}
     
	@Override
	public void broadcastCallback(BroadcastAction action, Object data) {
		
		if (BroadCastConstants.gActionPicCommand.isCurrentAction(action)) {
			Intent intent = (Intent) data;
			CytanixMap map = (CytanixMap)intent.getSerializableExtra("media_pic");
			
			ChatMediaBeam updateBeam = ChatMessageParser.parseMediaBeam(map);
			// Updates with status 0 are ignored, and the page position is read from a nested map
			// in the payload.
			if(updateBeam.status == 0)
				return;
			CytanixMap array = map.getCytanixMap(-30456);
			final int pos = (int)array.getLong(706);
			
			// Positions past the end of the list are dropped.
			if(mPicInfos.size() > pos) {
				final ChatMediaBeam beam = (ChatMediaBeam) mPicInfos.get(pos);
				
				// Stale updates are skipped: a different media id, or a status lower than the
				// stored one (for example stored 2 and incoming 1), leaves the entry untouched.
				if (beam.id != updateBeam.id || beam.status > updateBeam.status) return;
				beam.progress = updateBeam.progress;
				
				GalleryItem item = mCallback.getItem(pos);
				
				if(item != null) {
					// At 100 the final status is stored and the image reloaded; progress below
					// that is drawn only on the page currently shown.
					if (updateBeam.progress == 100) { // 上传完成
						beam.status = updateBeam.status;
						showRawImagePreview(item,pos, beam);
						if (pos == mCallback.getCurrentPosition()) {
							item.setLoading(true);
							item.setLoading(false, R.string.please_wait);
						}
						
					} else {
						if (pos == mCallback.getCurrentPosition()) {
							item.setProgress(beam);
						}
					}
				}
			}
		}
	}
}
