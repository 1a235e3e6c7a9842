package com.cytanix.app.setup;

import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Confirmed: the picture caches (memory and disc) are cleared. */
final class ShareViewHolder implements ConfirmDialog.OnConfirmClickListener {

	final SetupActivity activity;
	final ConfirmDialog dialog;

	ShareViewHolder(SetupActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void OnConfirm(int type) {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
		activity.toast("清除成功");
	}
}
