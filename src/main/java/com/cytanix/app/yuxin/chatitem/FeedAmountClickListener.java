/*
 * On click, builds a numeric prompt dialog that asks for a feeding amount in grams. It attaches a
 * FeedAmountConfirmListener that holds both this listener and the dialog. When confirmed, that
 * listener reads the typed amount together with this listener's adapter, item and longitude and
 * sends the amount.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.widget.utils.PromptDialog;

final class FeedAmountClickListener implements View.OnClickListener {
	final Context context;
	final YuzaiItemAdapter adapter;
	final AbstractEasyMap item;
	/**
	 * Value sent as the first argument of the feed send call; YuzaiItemAdapter fills it from the
	 * item's longitude field.
	 */
	final long longitude;

	FeedAmountClickListener(YuzaiItemAdapter adapter, Context context, AbstractEasyMap item, long longitude) {
		this.adapter = adapter;
		this.context = context;
		this.item = item;
		this.longitude = longitude;
	}

	@Override
	public final void onClick(View view) {
		PromptDialog mPromptDialog = new PromptDialog(context, 3);
		mPromptDialog.setInputHint("请输入喂养克数");
		mPromptDialog.setTitleText("喂养鱼数");
		mPromptDialog.setWarningText("(单位:g)");
		// Caps the accepted number at 999999999 and supplies the message shown when that cap is
		// exceeded.
		mPromptDialog.setNumericInput(999999999, true, "喂养克数过大");
		mPromptDialog.setConfirmListener(new FeedAmountConfirmListener(this, mPromptDialog));
	}
}
