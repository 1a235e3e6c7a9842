/*
 * Checks the amount typed into the activity's input dialog and prepares a confirmation
 * PromptDialog whose confirm button runs SendFishConfirmListener.
 */
package com.cytanix.app.yuxin;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.widget.utils.PromptDialog;

final class SendFishClickListener implements View.OnClickListener {
	final GroupChatsActivity activity;
	final FaceItem item;
	SendFishClickListener(GroupChatsActivity activity, FaceItem item) {
		this.activity = activity;
		this.item = item;
	}
	@Override
	public final void onClick(View v) {
		// Empty or non-positive input falls back to 100, and input that is not an integer makes
		// Integer.valueOf throw NumberFormatException. For example, "0" becomes 100 and "250"
		// stays 250.
		if (TextUtils.isEmpty(activity.inputDialog.getInputText()) || 
				Integer.valueOf(activity.inputDialog.getInputText()) <= 0) {
			// extra is stored on the shared FaceItem, and SendFishTask reads it from there later.
			item.extra = 100;
		} else {
			item.extra = Integer.valueOf(activity.inputDialog.getInputText()); 
		}
		// Amounts outside 100..10000 are rejected (for example 20000); after that, a missing
		// target (targetCode 0) is checked.
		if (item.extra < 100 || item.extra > 10000) {
			activity.toast("只能送100-10000g鱼");
		} else if (activity.targetCode == 0) {
			activity.toast("请选择一个好友");
		} else {
			PromptDialog dialog = new PromptDialog(activity, 1);
			// The string resource is formatted with a red font tag pair around the amount and
			// rendered as HTML.
			dialog.setContentSpanned(Html.fromHtml(String.format(activity.getResources().getString(R.string.yuxin_yubi),
					"<font color='red'>", item.extra, "</font>")));
			dialog.setConfirmListener(new SendFishConfirmListener(this,dialog));
		}
	}
}
