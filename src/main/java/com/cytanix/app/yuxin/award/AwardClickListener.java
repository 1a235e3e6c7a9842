/*
 * Checks the fish amount typed into the input dialog. When it is in range, this dialog is replaced
 * by a prompt that shows the total cost. The prompt's confirm button is wired to
 * AwardConfirmListener, which later reads the fragment, fishIds and amount back through this
 * object.
 */
package com.cytanix.app.yuxin.award;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.cytanix.app.dialog.InputDialog;
import com.cytanix.util.widget.utils.PromptDialog;

final class AwardClickListener implements View.OnClickListener {
	
	final AwarderFragment fragment;
	final InputDialog dialog;
	final long[] fishIds;
	
	AwardClickListener(AwarderFragment fragment, InputDialog dialog, long[] fishIds) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.fishIds = fishIds;
	}

	@Override
	public void onClick(View v) {
		int amount;
		// Empty or non-positive input falls back to 10, so "0" or "-3" becomes 10.
		if (TextUtils.isEmpty(dialog.getInputText()) || Integer.valueOf(dialog.getInputText()) <= 0) {
			amount = 10;
		} else {
			amount = Integer.valueOf(dialog.getInputText());
		}
		
		if (amount >= 10 && amount <= 10000) {
			dialog.dismiss();
			PromptDialog promptDialog = new PromptDialog(fragment.activity, 1);
			// The total is recipients times amount, e.g. 3 ids at 100 gives 300 grams.
			promptDialog.setContentSpanned(Html.fromHtml("送给" + fishIds.length + "位领奖者此鱼共花费" + "<font color='#e7405a'>" + fishIds.length * amount + "</font>克鱼！"));
			promptDialog.show();
			promptDialog.setConfirmListener(new AwardConfirmListener(this, amount, promptDialog));
		} else {
			fragment.toast("只能送10-10000g鱼");
		}
	}
	
}
