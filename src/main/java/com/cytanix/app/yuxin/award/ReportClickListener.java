/*
 * Handles the dialog's sign-up button. It keeps the message values it was built with and asks for
 * confirmation in a PromptDialog that states a fee of 3. That prompt's confirm goes to
 * ReportConfirmListener.
 */
package com.cytanix.app.yuxin.award;

import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.PromptDialog;

final class ReportClickListener implements View.OnClickListener {
	
	final AwardDialog dialog;
	final long group;
	final long scale;
	final long surplusFish;
	final short session;
	final Button button;
	
	ReportClickListener(AwardDialog dialog, long group, long scale, long surplusFish, short session, Button button) {
		this.dialog = dialog;
		this.group = group;
		this.scale = scale;
		this.surplusFish = surplusFish;
		this.session = session;
		this.button = button;
	}
	
	@Override
	public final void onClick(View v) {
		// Quick repeat taps are dropped, so a burst of taps opens only one prompt.
		if(!DateUtils.isDoubleClick()){
			final PromptDialog promptDialog = new PromptDialog(dialog.activity, 1); // 领
	        promptDialog.setContentSpanned(Html.fromHtml("报名领奖支付<font color='red'>3</font>克鱼到群账户"));
	        promptDialog.setConfirmListener(new ReportConfirmListener(this, promptDialog));
	        promptDialog.show();
        }
	}
}
