/*
 * If the item and its listState are present, copies the listState content to the clipboard through
 * YuquanHelper. It then closes the copy menu dialog in every case.
 */
package com.cytanix.app.yuquan.helper;

import android.content.Context;
import android.view.View;

import com.cytanix.app.yuquan.model.ViewState;

final class ItemOptionClickListener implements View.OnClickListener {

	final ViewState item;
	final Context context;
	final CopyMenuDialog dialog;

	ItemOptionClickListener(ViewState item, Context context, CopyMenuDialog dialog) {
		this.item = item;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (item != null && item.listState != null) {
			YuquanHelper.copyToClipboard(context, item.listState.content);
		}
		dialog.dismiss();
	}

}
