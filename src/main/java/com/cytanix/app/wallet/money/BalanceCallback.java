package com.cytanix.app.wallet.money;

import java.util.ArrayList;

/** Answer of the wallet after a card was bound: as the first load, but the new (last) card is chosen. */
class BalanceCallback extends BalanceLoadCallback {

	BalanceCallback(WalletWithdrawActivity activity) {
		super(activity);
	}

	@Override
	int pick(ArrayList cards) {
		return cards.size() - 1;
	}
}
