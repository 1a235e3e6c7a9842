/*
 * Updates a picture picker dialog's viewer from messages posted to this handler, chosen by
 * msg.what. One message type returns a chosen file path and original flag to the dialog's
 * selection callback. The other types reset the current page, enable the confirm and forward
 * controls, close the dialog, load an item's full image or thumbnail into the pager page at that
 * item's position, or show progress text. The dialog is reached only through a weak reference, and
 * every branch reads and changes its fields directly.
 */
package com.cytanix.util.chat.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cytanix.util.StringRes;

import java.lang.ref.WeakReference;

final class PicMenuHandler extends Handler{

	/**
	 * Weak so that a queued message does not keep the dialog alive; a message that arrives after
	 * the dialog is gone is ignored.
	 */
	private final WeakReference<PicturePickerDialog> ownerRef;

	public PicMenuHandler(PicturePickerDialog dialog){
		this.ownerRef = new WeakReference<PicturePickerDialog>(dialog);
	}

	@Override
	public final void handleMessage(Message msg){
		super.handleMessage(msg);
		try{
			if(this.ownerRef.get() != null){
				// obj carries the file path and arg1 == 1 marks original. This branch skips the
				// page bounds check below because it never touches the pager.
				if(msg.what == 10002){
					boolean isOriginal = msg.arg1 == 1;
					String mFilePath = (String)msg.obj;
					this.ownerRef.get().selectCallback.onResult(mFilePath, isOriginal);
				}else{
					// The bound check uses the pager's current page, even for types 3 to 6, which
					// act on their item's own position. With 3 items and current page 3, every
					// such message is dropped.
					int position = this.ownerRef.get().pager.getCurrentItem();
					// 当前页可能已超出图片列表，需做大小判断
					if(this.ownerRef.get().items.size() <= position){
						return;
					}
					// Resets the current page to a loading state and clears its original flag.
					// Confirm and forward stay disabled until a type 1 message enables them.
					if(msg.what == 0){
						this.ownerRef.get().sizeLabel.setText("");
						this.ownerRef.get().pageIndicator.setText(ownerRef.get().context.getResources().getString(StringRes.pic_indicator));
						ChatMediaItem item = this.ownerRef.get().items.get(position);
						this.ownerRef.get().originalCheck.setChecked(false);
						item.isOriginal = false;
						if(this.ownerRef.get().pager.getPageView(position) != null){
							this.ownerRef.get().pager.getPageView(position).showLoading(true, ownerRef.get().context.getResources().getString(StringRes.pic_loading));
						}
						this.ownerRef.get().imageLoader.clearMemoryCache();
						this.ownerRef.get().loadingLayout.setVisibility(View.GONE);
						this.ownerRef.get().viewerLayout.setVisibility(View.VISIBLE);
						this.ownerRef.get().bottomBar.setVisibility(View.VISIBLE);
						this.ownerRef.get().actionBar.setVisibility(View.VISIBLE);
						this.ownerRef.get().confirmButton.setEnabled(false);
						this.ownerRef.get().forwardIcon.setEnabled(false);
					}else if(msg.what == 1){
						this.ownerRef.get().forwardIcon.setEnabled(true);
						this.ownerRef.get().confirmButton.setEnabled(true);
						ChatMediaItem item = this.ownerRef.get().items.get(position);
						this.ownerRef.get().imageLoader.clearMemoryCache();
						this.ownerRef.get().requestImageSize(item.localPath);
						if(this.ownerRef.get().pager.getPageView(position) != null){
							this.ownerRef.get().imageLoader.displayImage("file:///"+item.localPath, this.ownerRef.get().pager.getPageView(position).imageView, this.ownerRef.get().displayOptions, new PhotoImageLoadingListener(this.ownerRef.get(), msg.what, 0, item, this.ownerRef.get().pager.getPageView(position)));
						}
					}else if(msg.what == 2){
						this.ownerRef.get().dismiss();
					}else if(msg.what == 3){
						ChatMediaItem item = (ChatMediaItem)msg.obj;
						this.ownerRef.get().updateViewState(item.position);
						this.ownerRef.get().imageLoader.clearMemoryCache();
						String logText = "load success:"+item.getImagePath();
						this.ownerRef.get().requestImageSize(item.getImagePath());
						this.ownerRef.get().imageLoader.displayImage("file:///"+item.getImagePath(), this.ownerRef.get().pager.getPageView(item.position).imageView, this.ownerRef.get().displayOptions, new PhotoImageLoadingListener(this.ownerRef.get(), msg.what, 0, item, this.ownerRef.get().pager.getPageView(item.position)));
					}else if(msg.what == 4){
						ChatMediaItem item = (ChatMediaItem)msg.obj;
						this.ownerRef.get().updateViewState(item.position);
						this.ownerRef.get().imageLoader.clearMemoryCache();
						this.ownerRef.get().requestImageSize(item.getImagePath());
						this.ownerRef.get().imageLoader.displayImage("file:///"+item.getImagePath(), this.ownerRef.get().pager.getPageView(item.position).imageView, this.ownerRef.get().displayOptions, new PhotoImageLoadingListener(this.ownerRef.get(), msg.what, msg.arg1, item, this.ownerRef.get().pager.getPageView(item.position)));
					}else if(msg.what == 5){
						// Shows the done text when arg1 is above 100 or the page is already at 100
						// or more. Otherwise it shows the thumbnail and sets progress, e.g. arg1
						// 40 on a page at 20 sets 40.
						ChatMediaItem item = (ChatMediaItem)msg.obj;
						if(msg.arg1 > 100 || this.ownerRef.get().pager.getPageView(item.position).progress >=100){
							this.ownerRef.get().pager.getPageView(item.position).showLoading(true, ownerRef.get().context.getResources().getString(StringRes.pic_progress_done));
						}else{
							this.ownerRef.get().pager.getPageView(item.position).showLoading(true, ownerRef.get().context.getResources().getString(StringRes.pic_loading));
							this.ownerRef.get().imageLoader.clearMemoryCache();
							this.ownerRef.get().requestImageSize(item.getThumbnailPath());
							this.ownerRef.get().imageLoader.displayImage("file:///"+item.getThumbnailPath(), this.ownerRef.get().pager.getPageView(item.position).imageView, this.ownerRef.get().displayOptions);
							this.ownerRef.get().pager.getPageView(item.position).setProgress(msg.arg1);
						}
					}else if(msg.what == 6){
						// Shows the loading text and loads the full image with no loading
						// listener, so no callback follows this display.
						ChatMediaItem item = (ChatMediaItem)msg.obj;
						this.ownerRef.get().pager.getPageView(item.position).showLoading(true, ownerRef.get().context.getResources().getString(StringRes.pic_loading));
						this.ownerRef.get().updateViewState(item.position);
						this.ownerRef.get().imageLoader.clearMemoryCache();
						this.ownerRef.get().requestImageSize(item.getImagePath());
						this.ownerRef.get().imageLoader.displayImage("file:///"+item.getImagePath(), this.ownerRef.get().pager.getPageView(item.position).imageView, this.ownerRef.get().displayOptions);
					}
				}
			}
		}catch(Exception e){
			String logText = "handMessage："+e;
		}
	}
}
