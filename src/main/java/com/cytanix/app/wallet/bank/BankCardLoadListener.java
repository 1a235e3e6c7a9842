package com.cytanix.app.wallet.bank;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** First answer of the bound cards: the cards (651) fill the list, under the header. */
class BankCardLoadListener extends EngineCallback {

	private final WalletBankCardListActivity activity;
	private final View headerView;

	BankCardLoadListener(WalletBankCardListActivity activity, View headerView) {
		this.activity = activity;
		this.headerView = headerView;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing() || activity.cardAdapter != null) {
			return;
		}
		ArrayList cards = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		activity.cards = cards == null ? new ArrayList() : cards;
		activity.cardList.addHeaderView(headerView);
		activity.cardAdapter = new BankCardAdapter(activity);
		activity.cardList.setAdapter(activity.cardAdapter);
	}
}
