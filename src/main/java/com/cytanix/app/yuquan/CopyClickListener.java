/*
 * Copy action of the content popup. It copies the activity's content text to the clipboard, shows
 * a toast and closes the popup.
 */
package com.cytanix.app.yuquan;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;

final class CopyClickListener implements View.OnClickListener {
	
	final ContentLongClickListener longClickListener;
	
	CopyClickListener(ContentLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}
	
	@Override
	public void onClick(View v) {
		if (longClickListener.activity.contentView != null) {
			YuquanHelper.copyToClipboard(longClickListener.activity, longClickListener.activity.contentView.getText().toString());
			longClickListener.activity.toast("复制成功");
		}
		// Runs even when contentView is null, so the popup is closed on every tap.
		longClickListener.activity.helper.dismiss();
	}
}
