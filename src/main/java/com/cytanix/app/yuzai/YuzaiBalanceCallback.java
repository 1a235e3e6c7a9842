/*
 * Fetches the account's bank values through AccountService in request, then writes them into the
 * fragment's balance label and value in onResult, but only when what is 0 and the result is a long
 * array.
 */
package com.cytanix.app.yuzai;

import com.cytanix.app.message.AccountService;
import com.cytanix.util.widget.utils.NetCallback;

final class YuzaiBalanceCallback implements NetCallback {

	final YuzaiFragment fragment;
	
	YuzaiBalanceCallback(YuzaiFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final Object request() {
		return new AccountService(fragment.activity.application).loadBankValues();
	}

	@Override
	public final void onResult(int what, Object result) {
		
		if (what == 0 && result != null && result instanceof long[]) {
			long[] values = (long[]) result;
			// Index 1 wins when it is positive; otherwise index 0 is shown under the other label.
			// For example, {500, 0} shows "500克".
			if (values[1] > 0) {
				fragment.balanceLabel.setText("新手鱼:");
				fragment.balanceValue.setText(values[1] + "克");
			} else {
				fragment.balanceLabel.setText("剩鱼:");
				fragment.balanceValue.setText(values[0] + "克");
			}
		}
	}

}
