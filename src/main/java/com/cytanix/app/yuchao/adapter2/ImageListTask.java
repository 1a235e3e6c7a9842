/*
 * Syncs an entity's info from the server and then redraws the image header. onResult always posts
 * a fresh ImageGridUpdater, so local data is drawn even when the sync fails. It clears the owner's
 * loading flag only on a nonzero value, which lets a later createHeadView sync again.
 */
package com.cytanix.app.yuchao.adapter2;

import android.widget.LinearLayout;

import com.cytanix.common.views.MyImageView;
import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.NetCallback;

final class ImageListTask implements NetCallback {
	
	final ImageGridHeader owner;
	final BaseActivity activity;
	final long entityCode;
	final LinearLayout llMultiImage;
	final MyImageView mTitleImage;
	
	ImageListTask(ImageGridHeader owner, BaseActivity activity, long entityCode, LinearLayout llMultiImage, MyImageView mTitleImage) {
		this.owner = owner;
		this.activity = activity;
		this.entityCode = entityCode;
		this.llMultiImage = llMultiImage;
		this.mTitleImage = mTitleImage;
	}
	
	@Override
	public final Object request() {
		EntitySync sync = new EntitySync(activity.application);
		return sync.syncEntityInfo(entityCode);
	}
	
	@Override
	public final void onResult(int result, Object object) {
		// Runs before the status checks, so the grid is refreshed after success and after failure
		// alike.
		owner.loadImagesAsync(activity, entityCode, llMultiImage, mTitleImage);
		if (result != 0) return;
		// The object must be an Integer. A zero value leaves loading set, so no further sync
		// starts from this header.
		if ((Integer) object != 0) {
			ImageGridHeader.resetLoading(owner, false);
		}
	}
}
