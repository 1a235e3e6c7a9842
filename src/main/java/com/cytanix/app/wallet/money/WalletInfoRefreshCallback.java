package com.cytanix.app.wallet.money;

/** Answer of the wallet request after a sub-screen returned: the same as the first load. */
class WalletInfoRefreshCallback extends WalletInfoCallback {

	WalletInfoRefreshCallback(WalletMainActivityNew activity) {
		super(activity);
	}
}
