package com.cytanix.app.wallet.money;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.wallet.common.BankSelectPopup;

import java.util.ArrayList;

/**
 * Answer of the wallet with its bank cards on the withdraw screen: the cards (651) are kept, the
 * first one is chosen, and the change (5145, fen) becomes the balance in yuan.
 */
class BalanceLoadCallback extends EngineCallback {

	final WalletWithdrawActivity activity;

	BalanceLoadCallback(WalletWithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		if (data.isContainTag(5145)) {
			activity.balance = data.getLong(5145) / 100.0;
		}
		ArrayList cards = data.getList_CytanixMap(651);
		activity.bankCards = cards == null ? new ArrayList() : cards;
		activity.cardList = activity.bankCards;
		if (!activity.bankCards.isEmpty()) {
			choose((CytanixMap) activity.bankCards.get(pick(activity.bankCards)));
		}
	}

	/** The card chosen when the list arrives: the first. */
	int pick(ArrayList cards) {
		return 0;
	}

	final void choose(CytanixMap card) {
		activity.selectedBankCard = card;
		activity.bankTv.setText(BankSelectPopup.cardName(card));
	}
}
