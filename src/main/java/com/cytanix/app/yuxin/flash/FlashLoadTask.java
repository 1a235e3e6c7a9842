/*
 * Network callback for FlashActivity. request downloads whichever of the sprite, MP3 and HTML
 * files are missing, in that order, and returns the first non-zero download result, or 0. onResult
 * hides the progress bar and then either shows and plays the flash view or shows a loading error.
 */
package com.cytanix.app.yuxin.flash;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.NetCallback;

final class FlashLoadTask implements NetCallback {

	final FlashActivity activity;

	FlashLoadTask(FlashActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		int result = 0;
		// the sprite script's download result is not checked
		if (!activity.fileStore.exists2(activity.basePath + activity.spriteName)) {
			activity.downloader.download(activity.spriteUrl, activity.basePath, activity.spriteName);
		}
		if (!activity.fileStore.exists2(activity.mp3Path + activity.mp3Name)) {
			// Any result other than 0, including -1, stops the sequence and is passed back to
			// onResult, which then shows the error.
			result = activity.downloader.download(activity.mp3Url, activity.mp3Path, activity.mp3Name);
			if (result != 0) {
				return result;
			}
		}

		if (!activity.fileStore.exists2(activity.basePath + activity.htmlName)) {
			result = activity.downloader.download(activity.htmlUrl, activity.basePath, activity.htmlName);
			if (result != 0) {
				return result;
			}
		}

		return result;
	}

	@Override
	public void onResult(int state, Object result) {
		activity.loadingBar.setVisibility(View.GONE);
		// With state 0, result is the Integer that request returns.
		if (0 == state && 0 == (Integer) result) {
			activity.flashView.setVisibility(View.VISIBLE);
			activity.playFlash();
		} else {
			activity.toast(R.string.showLoadingError);
		}
	}
}
