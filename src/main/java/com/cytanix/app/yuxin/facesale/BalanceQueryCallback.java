/*
 * Queries the account balance through AccountService and lets the user send a begging message only
 * when the balance is between 200 and 300 inclusive. A balance of 250 opens a confirmation dialog
 * whose confirm button passes the balance to DonateFishClickListener. A balance of 310 only shows
 * the allowed range and the current balance, and a null result shows a failure toast.
 */
package com.cytanix.app.yuxin.facesale;

import android.text.Html;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.widget.utils.PromptDialog;

final class BalanceQueryCallback implements NetCallback {
	
	final FaceSaleHelper helper;
	
	BalanceQueryCallback(FaceSaleHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public final Object request() {
		return new AccountService(helper.account).loadBankCode();
	}
	
	@Override
	public final void onResult(int resultCode, Object data) {
		long balance;
		if (data != null) {
			balance = (Long) data;
			if (balance <= 300 && balance >= 200) {
				final PromptDialog promptDialog = new PromptDialog(helper.activity, 1);
				promptDialog.setContentSpanned(Html.fromHtml("乞讨需将您的剩鱼<font color='red'>" + balance + "克</font>捐到群帐号，确定要乞讨吗？"));
				promptDialog.setConfirmListener(new DonateFishClickListener(this, balance, promptDialog));
			} else {
				new PromptDialog(helper.activity, 0).setScaledContentText("亲，账户余额在200~300克之间才能发送乞讨与哦！\n(您的余额为" + balance + "g)");
			}
		} else {
			helper.activity.toast("获取剩鱼数失败");
		}
	}
	
}
