/*
 * Re-initialises the image loader of the application context and then reloads YuquanImageLayer at
 * its current item. The application context must be an AppCore, or the cast throws.
 */
package com.cytanix.app.yuquan.image;

import com.cytanix.util.widget.utils.AppCore;

/**
 * 刷新分页
 */
final class RefreshPageRunnable implements Runnable {
	final YuquanImageLayer activity;

	RefreshPageRunnable(YuquanImageLayer activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		((AppCore) activity.getContext().getApplicationContext()).initImageLoader();
		activity.reload(true, activity.getCurrentItem());
	}
}
