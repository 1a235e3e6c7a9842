/*
 * Checks whether the account's remaining fish balance allows begging. request() asks a new
 * AccountService for loadBankCode(), and onResult casts the result to Long. A balance in range
 * opens a confirm dialog whose DonateConfirmListener sends that whole balance.
 */
package com.cytanix.app.yuxin;

import android.text.Html;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.widget.utils.PromptDialog;

final class BalanceCallback implements NetCallback {
	
	final GroupChatsActivity activity;

	BalanceCallback(GroupChatsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		AccountService accService = new AccountService(activity.application);
		return accService.loadBankCode();
	}

	@Override
	public final void onResult(int which, Object result) {
		if (result != null) {
			final long Num = (Long)result;
			// Both bounds are inclusive: 200 or 300 reach the confirm dialog, while 199 or 301
			// only get the notice.
			if(Num > 300 || Num < 200){
				PromptDialog pd = new PromptDialog(activity, 0);
				pd.alignContentLeft(3);
				pd.setScaledContentText("亲，账户余额在200~300克之间才能发送乞讨鱼哦！\n  (您的余额为" + Num + "g)");
			}else{
				final PromptDialog pd = new PromptDialog(activity, 1);
				pd.setContentSpanned(Html.fromHtml("乞讨需将您的剩鱼<font color='red'>"+Num+"克</font>捐到群帐号，确定要乞讨吗？"));
				pd.setConfirmListener(new DonateConfirmListener(this, Num, pd));
			}
		} else {
			activity.toast("获取剩鱼数失败");
		}
	}
	
}
