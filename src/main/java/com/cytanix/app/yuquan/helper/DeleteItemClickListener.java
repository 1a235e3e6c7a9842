/*
 * On click, passes the item to the controller's collect if it has a listState, then closes the
 * copy menu dialog whether or not anything was passed.
 */
package com.cytanix.app.yuquan.helper;

import android.view.View;

import com.cytanix.app.yuquan.YuquanCallback;
import com.cytanix.app.yuquan.model.ViewState;

final class DeleteItemClickListener implements View.OnClickListener {

	final ViewState item;
	final YuquanCallback controller;
	final CopyMenuDialog dialog;

	DeleteItemClickListener(ViewState item, YuquanCallback controller, CopyMenuDialog dialog) {
		this.item = item;
		this.controller = controller;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (item != null && item.listState != null) {
			controller.collect(item);
		}
		dialog.dismiss();
	}

}
