package com.cytanix.app.wallet.money;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.wallet.common.WalletInfo;

/** Answer of the wallet request: the wallet is kept for the entries, its real-name flag and holder's name saved, and its change (fen) shown in yuan. */
class WalletInfoCallback extends EngineCallback {

	final WalletMainActivityNew activity;

	WalletInfoCallback(WalletMainActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.walletInfo = WalletInfo.fromMap(data);
		// the real-name flag the transfer, bank-card and fish top-up screens check: status 1 is a passed certification
		SettingSPUtil.putBoolean("wallet_ceri_set", activity.walletInfo.status == 1);
		// the holder's name the add-card screens show and send (5156)
		SettingSPUtil.putString("wallet_name", activity.walletInfo.name);
		activity.changeMoneyTv.setText("¥" + WalletApi.formatMoney(activity.walletInfo.money / 100.0));
	}
}
