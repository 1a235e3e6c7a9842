package com.cytanix.app.wallet.money;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.wallet.safemanager.WalletSafeManagerActivity;
import com.cytanix.app.wallet.trade.WalletTradeListActivity;

/** The wallet's "more" menu: trade records, safety management, real-name certification. */
class MoreMenuItemListener implements AdapterView.OnItemClickListener {

	private final WalletMainActivityNew activity;

	MoreMenuItemListener(WalletMainActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.moreMenuDialog.dismiss();
		switch (position) {
		case 0:
			activity.startActivity(new Intent(activity, WalletTradeListActivity.class));
			break;
		case 1:
			activity.startActivity(new Intent(activity, WalletSafeManagerActivity.class)
					.putExtra("wallet_value", activity.walletInfo));
			break;
		case 2:
			WalletApi.startRealNameCert(activity);
			break;
		default:
			break;
		}
	}
}
