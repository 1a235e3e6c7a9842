package com.cytanix.app.wallet.money;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.wallet.common.WalletApi;

/** Answer of the wallet request on the change screen: the change (5145, fen) is shown again. */
class MoneyRefreshCallback extends EngineCallback {

	private final WalletMoneyActivityNew activity;

	MoneyRefreshCallback(WalletMoneyActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing() || !data.isContainTag(5145)) {
			return;
		}
		activity.money = data.getLong(5145);
		activity.accountTv.setText("¥" + WalletApi.formatAmount(activity.money / 100.0));
	}
}
