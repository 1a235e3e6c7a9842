/*
 * Reads the typed amount into message.extra and toasts when it falls outside 100–10000 g;
 * otherwise it opens a confirm prompt. That prompt's YubiConfirmClickListener reaches the input
 * dialog and the activity through this listener.
 */
package com.cytanix.app.yuxin;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.dialog.InputDialog;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.widget.utils.PromptDialog;

final class YubiAmountClickListener implements View.OnClickListener {
	
	final PersonChatActivity activity;
	final InputDialog input;
	final FaceItem message;

	YubiAmountClickListener(PersonChatActivity activity, InputDialog input, FaceItem message) {
		this.activity = activity;
		this.input = input;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		// Empty text or a value of zero or less becomes 100, which passes the range check: "50" is
		// kept and rejected, while "-5" becomes 100 and goes on.
		if(!TextUtils.isEmpty(this.input.getInputText()) && Integer.valueOf(this.input.getInputText()) > 0) {
			message.extra = Integer.valueOf(this.input.getInputText());
		} else {
			message.extra = 100;
		}
		if(message.extra < 100 || message.extra > 10000){
			activity.toast("只能送100-10000g鱼");
		} else {
			final PromptDialog pd = new PromptDialog(activity, 1);
			pd.setContentSpanned(Html.fromHtml(String.format(activity.getResources().getString(R.string.yuxin_yubi), "<font color='red'>", message.extra, "</font>")));
			pd.setConfirmListener(new YubiConfirmClickListener(this, pd));
		}
	}
}
