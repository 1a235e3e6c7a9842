package com.cytanix.util.widget.picture.imagefloder.image.check;

import android.graphics.Bitmap;
import android.view.View;

import com.cytanix.common.widget.image.EasyImageLoadingViewWrapper;
import com.cytanix.util.chat.camera.ChatMediaItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.FailReason.FailType;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Listener for one pager page. On success or on any failure but a first out-of-memory, it hides the
 * page's wrapper and resets its status.
 */
public final class CheckImageLoadListener implements ImageLoadingListener {

	private ChatMediaItem photo;
	private EasyImageLoadingViewWrapper holder;
	private boolean retried;

	public CheckImageLoadListener(ChatMediaItem photo, EasyImageLoadingViewWrapper holder) {
		this.photo = photo;
		this.holder = holder;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		holder.setHidden(true);
		holder.setStatus(false, "请稍候");
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// On the first out-of-memory, both caches are cleared and the item is shown once more with
		// this listener, so a second failure only updates the wrapper and does not retry again.
		if (FailType.OUT_OF_MEMORY == failReason.getType() && !retried) {
			retried = true;
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiscCache();
			ImageLoader.getInstance().displayImage(photo.getDisplayPath(), holder.imageView, this);
		} else {
			// Any other failure updates the wrapper the same way as a success.
			holder.setHidden(true);
			holder.setStatus(false, "请稍候");
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

}
