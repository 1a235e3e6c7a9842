/*
 * On click, calls YuquanHelper.saveFlag with this listener's text and false, then closes the
 * prompt dialog.
 */
package com.cytanix.app.yuquan.helper;

import android.content.Context;
import android.view.View;

final class TextActionClickListener implements View.OnClickListener {

	final Context context;
	final String text;
	final PromptDialog dialog;

	TextActionClickListener(Context context, String text, PromptDialog dialog) {
		this.context = context;
		this.text = text;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		YuquanHelper.saveFlag(context, text, false);
		dialog.dismiss();
	}

}
