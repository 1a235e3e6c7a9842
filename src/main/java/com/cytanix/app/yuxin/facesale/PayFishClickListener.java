/*
 * Confirm handler for the kind 39 dialog: it requires a picked friend and a count, then shows the
 * price at 100 grams per fish. PayFishConfirmListener does the sending.
 */
package com.cytanix.app.yuxin.facesale;

import android.text.Html;
import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class PayFishClickListener implements View.OnClickListener {
	
	final FaceSaleHelper helper;
	
	PayFishClickListener(FaceSaleHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public final void onClick(View v) {
		if (helper.friendCode == 0) {
			helper.showToast("请选择一个好友");
		} else if (!("".equals(helper.dialog.getHint03Text())) && helper.dialog.getHint03Text() != null) {
			// A count above 1000 or exactly 0 is refused; 5 fish shows a price of 500 grams.
			int iNum = Integer.parseInt(helper.dialog.getHint03Text());
            if (iNum > 1000) {
                helper.showToast("最多只能输入1,000条");
            } else if (iNum == 0) {
                helper.showToast("不能输入0条");
            } else {
                PromptDialog promptDialog = new PromptDialog(helper.activity, 1);
                promptDialog.setContentSpanned(Html.fromHtml(String.format("发送此消息需支付<font color='red'>" + (iNum * 100) + "克</font>鱼鳞")));
                promptDialog.setConfirmListener(new PayFishConfirmListener(this, promptDialog, iNum));
            }
		} else {
			helper.showToast("请输入条数");
		}
	}
	
}
